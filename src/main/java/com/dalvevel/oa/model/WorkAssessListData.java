/*
 * Holds a response's status fields and a list of Res assessment records, each with titles, times,
 * totals and a name and headimg, all stored as strings.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkAssessListData {

    public String code;
    public String msg;
    public int status;
    public List<Res> res;

    public class Res {

        public String assess_id;
        public String title;
        public String createtime;
        public String start_time;
        public String end_time;
        public String team_id;
        public String uid;
        public String status;
        public String total;
        public String id;
        public String name;
        public String headimg;
        /**
         * spr and ccp are plain strings here, unlike the list-typed spr in the other assessment
         * models.
         */
        public String spr;
        public String ccp;
        public String explain;
        public String type;
    }
}
