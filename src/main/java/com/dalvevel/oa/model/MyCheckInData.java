/*
 * Data holder for one day's records: date, week, time, myteam_name and level, with Log entries
 * that each carry an int type and a type_info String.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class MyCheckInData {
    public int status;
    public String date;
    public String myteam_name;
    public int level;
    public String code;
    public String msg;
    public String week;
    public String time;
    public List<Log> log;
    public class Log {
        public String address;
        public int type;
        public String time;
        public String tips;
        public String content;
        public String type_info;
    }
}
