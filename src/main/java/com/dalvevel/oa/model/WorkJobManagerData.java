/*
 * Holds a response with auth_level and is_spr ints and a list of Res postings. Each posting
 * carries job details as strings, an int is_show and two nested lists, spr and ccp.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkJobManagerData {

    public String code;
    public String msg;
    public int status;
    public int auth_level;
    public int is_spr; // 此积分可以敲定是否为录入人员，录入人员删除 编辑 结束招聘 完结招聘

    public List<Res> res;

    public class Res {
        public String num;
        public String adver_id;
        public String uid;
        public String pay;
        public String address;
        public String educate;

        public String count;
        public String record_num;
        public String tip;

        public String state;
        public String job;
        public String profession;
        public String start_time;
        public String end_time;
        public String cash;
        public String status;
        public String team_id;
        public String createtime;
        public String remark;

        public String headimg;
        /**
         * is_show is an int that defaults to 0; spr and ccp stay null when not filled.
         */
        public int is_show;
        public List<Spr> spr;
        public List<Ccp> ccp;
    }


    public class Spr {
        public String getter_id;
        public String name;
        public String headimg;
        public String state;
        public String user_name;
    }


    /**
     * Ccp mirrors Spr except that it has no state field.
     */
    public class Ccp {
        public String getter_id;
        public String name;
        public String headimg;
        public String user_name;
    }
}
