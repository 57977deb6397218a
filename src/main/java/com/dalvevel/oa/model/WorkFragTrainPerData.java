/*
 * Holds a response with an int auth_level and a list of Res training records. Each record carries
 * text fields, int action and type values, and a nested getter_name list.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkFragTrainPerData {

    public String code;
    public String msg;
    public int status;
    public int auth_level;

    public List<Res> res;


    public class Res {
        public String train_id;
        public String title;
        public String content;
        public String group_id;
        public String sender_id;
        public String createtime;
        public String start_time;
        public String end_time;
        public String status;
        public String teacher;
        public String pay;
        public String address;
        public String direction;
        public String team_id;
        public String state;
        public String sender_name;
        public String headimg;
        public int action;
        /**
         * action and type are ints and read 0 when unset.
         */
        public int type;
        /**
         * getter_id is a String in Res but an int in GetterName, so comparing the two needs a
         * conversion.
         */
        public String getter_id;

        /**
         * getter_name holds GetterName objects despite its name, and stays null when not filled.
         */
        public List<GetterName> getter_name;

    }

    public class GetterName {
        public String name;
        public int getter_id;
        public String headimg;
        public String state;
        public String user_name;
    }
}
