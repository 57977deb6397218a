/*
 * Data holder for a customerList where each entry has name, customer_id and team_id.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class ProjectAddcustData {
    public int status;
    public String code;
    public String msg;
    public List<CustomerList> customerList;
    public class CustomerList {
        public String name;
        public String customer_id;
        public String team_id;
    }
}
