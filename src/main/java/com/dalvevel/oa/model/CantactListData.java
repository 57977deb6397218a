/*
 * Data holder with no logic pairing the user's teams in teamInfo with contacts grouped under
 * enChar headings, each ContactList holding its Item rows.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class CantactListData {
    public String code;
    /**
     * isJoinTeam is an int here, while LoginData.UserInfo keeps a same-named value as a String.
     */
    public int isJoinTeam;
    public List<TeamInfo> teamInfo;
    /**
     * contact_num is a String, not a numeric type.
     */
    public String contact_num;
    public int status;
    public String msg;
    public List<ContactList> contactList;
    public class TeamInfo {
        public String manager;
        public int isTeamManager;
        public String teamName;
        public String teamId;
    }
    public class Item {
        public String uid;
        public String id;
        public String nickname;
        public String headimg;
        public String mobile;
        public String status;
    }

    public class ContactList {
        public String enChar;
        public List<Item> item;
    }
}
