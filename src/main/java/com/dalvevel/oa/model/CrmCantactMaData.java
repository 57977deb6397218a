/*
 * Has the same Item fields as CrmCantactListData, but groups them under contact_user and has only
 * a single date field.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class CrmCantactMaData {
    public String code;
    public String date;
    public int status;
    public String msg;
    public List<ContactUser> contact_user;
    public class Item {
        public String uid;
        public String username;
        public String company;
        public String nickname;
        public String headimg;
        public String mobile;
        public String status;
    }

    public class ContactUser {
        public String enChar;
        public List<Item> item;
    }
}
