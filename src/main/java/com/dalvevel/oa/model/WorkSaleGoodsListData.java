/*
 * Plain holder for a list of Res goods rows carrying name, spec, unit, stock and price Strings,
 * beside code, msg and status.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkSaleGoodsListData {

    public String code;
    public String msg;
    public int status;
    public List<Res> res;

    public class Res {

        public String good_id;
        public String good_name;
        public String type;
        public String spec;
        public String min_price;
        public String remark;
        public String status;
        public String createtime;
        public String team_id;
        public String uid;
        public String headimg;
        public String barcode;
        public String business_img;
        public String unit;
        public String left_num;
        public String retail_price;
        public String trade_price;
        public String img;
        /**
         * The only boolean in Res; it starts false on every new row, and nothing in this class
         * sets it.
         */
        public boolean isCheck;
    }
}
