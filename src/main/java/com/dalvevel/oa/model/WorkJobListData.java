/*
 * Holds a response with an int auth_level and a list of Res records. Each record describes one
 * candidate's job, contact details, schedule and three int flags.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkJobListData {

    public String code;
    public String msg;
    public int status;
    public int auth_level;

    public List<Res> res;

    public class Res {
        public String adver_id;
        public String adver_job;
        public String user_name;
        public String mobile;
        public String headimg;
        /**
         * pass, reexamine and interview are ints, so unset values read as 0.
         */
        public int pass;
        public int reexamine;
        public int interview;
        public String interview_id;
        public String work_time;
        public String duration;
        public String state;
        public String time;
        public String address;
        public String mate;
        public String status;
        public String team_id;
        public String uid;
        public String createtime;
    }
}
