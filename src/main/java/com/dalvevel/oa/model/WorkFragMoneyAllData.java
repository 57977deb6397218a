/*
 * Holds a response with an all_totals string and a list of Res groups. Each group pairs a date
 * with a list of Info entries carrying amounts, users and type.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkFragMoneyAllData {

    public String code;
    public String msg;
    public int status;
    public String all_totals;
    public List<Res> res;

    public class Res {

        public String date;
        /**
         * Each Info is a non-static inner class of the outer type, so it references an enclosing
         * WorkFragMoneyAllData rather than the Res that lists it.
         */
        public List<Info> info;
    }
    public class Info {

        public String title;
        public String total;
        public String date;
        public String house;
        public String apply_user;
        public String user_name;
        public String createtime;
        public String status;
        public String cash_flow_id;
        public String uid;
        public String team_id;
        public String type;
        public String contact_id;
        public String account;
        public String number;

    }
}
