/*
 * Data holder for contact Items grouped under enChar headings in result, with date, date_stat and
 * date_end kept as Strings.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class CrmCantactListData {
    public String code;
    public String date;
    public String date_stat;
    public int status;
    public String date_end;
    public String msg;
    public List<Result> result;
    /**
     * This Item adds username and company to the fields that CantactListData.Item has.
     */
    public class Item {
        public String uid;
        public String username;
        public String company;
        public String nickname;
        public String headimg;
        public String mobile;
        public String status;
    }

    public class Result {
        public String enChar;
        public List<Item> item;
    }
}
