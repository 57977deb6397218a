/*
 * Data holder for a list of people, each Result carrying team, parent and contact fields, plus an
 * int level at the top.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class CheckXiaShuListData {
    public int level;
    public int status;
    public String code;
    public String msg;
    public List<Result> result;

    /**
     * Every id here, including team_user_id and parent_id, is a String.
     */
    public class Result {
        public String team_user_id;
        public String team_id;
        public String member_name;
        public String uid;
        public String headimg;
        public String parent_id;
        public String team_name;
        public String member_mobile;
        public String manager;
    }
}
