/*
 * Holds a response's status fields and a list of Res records. Each record carries contact and
 * address strings and a single nested GoodInfo describing goods amounts.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WareHouerListData {

    public int status;
    public String code;
    public String msg;
    public List<Res> res;

    public class Res {

        public String team_id;
        public String uid;
        public String house_id;
        public String createtime;
        public String status;
        public String user_name;
        /**
         * good_info is a single GoodInfo object, not a list, and stays null when not filled.
         */
        public GoodInfo good_info;
        public String headimg;
        public String name;
        public String mobile;
        public String post_code;
        public String address;
        public String number;
        public String email;
        public String remark;
        public String state;
    }

    public class GoodInfo {

        public String good_id;

        /**
         * good_num, good_price and good_total start as empty strings, so they are never null by
         * default. The other GoodInfo fields start as null.
         */
        public String good_num = "";

        public String good_price = "";

        public String good_total = "";

        public String actual_num;
        public String createtime;
        public String uid;
        public String status;
        public String team_id;
        public String begin_id;
		public String house_id;
    }
}
