/*
 * Plain holder for a list of Res purchase rows together with the is_spr and is_show ints and a
 * top-level return_user list; each row nests its own good_info lines and spr_user entries.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkSaleStockListData {

    public String code;
    public String msg;
    public int status;
    /**
     * Int flags that read 0 when never set; nothing in this class interprets them.
     */
    public int is_spr;
    public int is_show;
    public List<Res> res;
    public List<ReturnUser> return_user;

    public class Res {

        public String buy_id;
        public String buy_number;
        public String team_id;
        public String supplier_id;
        public String house_id;
        public String account_id;
        public String title;
        /**
         * total, actual_total, discount and other_pay are all Strings, and no relation among them
         * is computed here.
         */
        public String total;
        public String actual_total;
        public String account;
        public String discount;
        public String uid;
        public String state;
        public String createtime;
        public String status;
        public String user_name;
        public String headimg;
        public String date;
        public String house;
        public String other_pay;
        public String state_info;
        public String tip_info;
        public String sell_id;
        public String remark;
        public List<GoodInfo> good_info;
        public List<SprUser> spr_user;
    }

    public class GoodInfo {

        public String good_id;
        public String good_name;
        public String unit;
        public String good_num;
        public String good_price;
        public String good_total;

        public GoodInfo() {

        }
    }

    public class SprUser {

        public String user_info;
        public String username;
        public String headimg;
        public String createtime;

        public SprUser() {
        }
    }

    /**
     * Has the same four fields as SprUser but is a separate type, so neither can stand in for the
     * other.
     */
    public class ReturnUser {

        public String user_info;
        public String username;
        public String headimg;
        public String createtime;

        public ReturnUser() {
        }
    }
}
