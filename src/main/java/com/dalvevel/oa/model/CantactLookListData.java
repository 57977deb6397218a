/*
 * Data holder for member rows grouped by enChar heading: each Result carries one heading and its
 * Item list.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class CantactLookListData {
    public int status;
    public String code;
    public String msg;
    public List<Result> result;
    /**
     * These Items use memberName and memberMobile, unlike nickname and mobile in
     * CantactListData.Item, so the two types aren't interchangeable.
     */
    public class Item {
        public String uid;
        public String memberName;
        public String manager;
        public String memberMobile;
        public String status;
        public String memberHeadimg;
    }

    public class Result {
        public String enChar;
        public List<Item> item;
    }
}
