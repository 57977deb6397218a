/*
 * Holds a response's status fields and a list of Res rows, each with one member's monthly
 * attendance figures and group.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkCheckCountMonthData {

    public String code;
    public String msg;
    public int status;
    public List<Res> res;

    public class Res {

        public String uid;
        public String member_name;
        /**
         * Day counts and times are strings, so parse them before doing arithmetic, and expect null
         * for any field that was not filled.
         */
        public String work_days;
        public String in_days;
        public String leave_days;
        public String late_num;
        public String early_num;
        public String out_days;
        public String late_time;
        public String early_time;
        public String not_work_days;
        public String group;
    }
}
