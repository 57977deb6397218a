/*
 * Plain holder for a payment listing: top-level code, msg, auth_level and status, plus a list of
 * Res rows that each carry one person's pay figures.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkPayManagerData {

    public String code;
    public String msg;
    public int auth_level;
    public int status;
    public List<Res> res;

    public class Res {

        public String payment_id;
        public String team_id;
        public String user_id;
        public String date;
        public String remark;
        public String status;
        public String headimg;
        public String createtime;
        public String user_name;
        public String job_num;
        public String target_day;
        public String actual_day;
        public String title;
        /**
         * Every amount from basic_pay to work_pay is a String, and nothing here links gross_pay or
         * actual_pay to the other items, so any sum must be parsed and computed elsewhere.
         */
        public String basic_pay;
        public String achieve_pay;
        public String gross_pay;
        public String social_security;
        public String income_tax;
        public String late_pay;
        public String other_fine;
        public String other_pay;
        public String reimburse;
        public String return_pay;
        public String full_pay;
        public String actual_pay;
        public String work_pay;

        public Res() {
        }
    }
}
