/*
 * Plain holder for a list of Res return rows and an all_totals String, where each row carries its
 * own good_info list of GoodInfo lines.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkSaleReturnListData {

    public String code;
    public String msg;
    public int status;
    public String all_totals;
    public List<Res> res;

    public class Res {

        public String return_id;
        public String team_id;
        public String contact_id;
        public String uid;
        public String state;
        public String total;
        public String createtime;
        public String number;
        public String status;
        public String user_name;
        public String headimg;
        public String title;
        public String state_info;
        public String type;
        public String tip_info;
        public List<GoodInfo> good_info;
    }

    /**
     * Same fields as WorkSaleStockListData.GoodInfo but a separate type, so lines cannot pass
     * between the two lists without copying field by field.
     */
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
}
