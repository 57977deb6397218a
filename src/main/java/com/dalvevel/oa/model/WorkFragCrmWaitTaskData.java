/*
 * Holds a response's status fields and a list of Res tasks. Each task carries text fields, two int
 * levels and a nested task_ccp list of per-getter comment and state entries.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkFragCrmWaitTaskData {

    public String code;
    public int status;
    public String msg;
    public List<Res> res;

    public class Res {

        public String task_id;
        public String group_id;
        public String title;
        public String img;
        public String content;
        public String sender_id;
        public String createtime;
        public String end_time;
        public String status;
        /**
         * task_type and action_level are ints and default to 0 when unset. The other fields are
         * strings and default to null.
         */
        public int task_type;
        public String msg;
        public String team_id;
        public String state;
        public String sender_name;
        public String getter_name;

        public int action_level;
        /**
         * task_ccp stays null when not filled.
         */
        public List<TaskCcp> task_ccp;
    }

    public class TaskCcp {

        public String comment_time;
        public String getter_id;
        public String getter_name;
        public String headimg;
        public String id;
        public String manager;
        public String state;
        public String task_comment;
        public String task_id;
    }
}
