/*
 * Plain holder for a list of Res client rows, each with ids, a customer_name, debt and status as
 * Strings, beside code, msg and status.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkSaleClientListData {

    public String code;
    public String msg;
    public int status;
    public List<Res> res;

    public class Res {

        public String id;
        public String uid;
        public String customer_id;
        public String debt;
        public String team_id;
        public String createtime;
        public String customer_name;
        public String status;
        public String headimg;
        /**
         * The only int in Res; it reads 0 when never set.
         */
        public int type;
    }
}
