/*
 * Data holder for a customer_user list; each entry keeps level_ch and level_en as two separate
 * Strings.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class CrmKeHuParentListData {
    public int status;
    public String code;
    public String msg;
    public List<CustomerUser> customer_user;
    public class CustomerUser {
        public String username;
        public String customer_id;
        public String name;
        public String level_ch;
        public String level_en;
    }
}
