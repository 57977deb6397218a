/*
 * Holds a response's status fields and a list of Res records made entirely of string fields.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class SaleSettleListData {

    public int status;
    public String code;
    public String msg;
    public List<Res> res;

    /**
     * Res is a non-static inner class, so each instance keeps a reference to an enclosing
     * SaleSettleListData and must be created through one.
     */
    public class Res {

        public String account_id;
        public String team_id;
        public String uid;
        public String createtime;
        public String remark;
        public String begin_cash;
        public String user_name;
        public String status;
        public String bank_name;
        public String bank_num;
        public String headimg;
        public String state;
    }
}
