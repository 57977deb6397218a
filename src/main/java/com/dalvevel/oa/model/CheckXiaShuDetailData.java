/*
 * Data holder for one person's log history, with username and headimg at the top and result
 * grouped by date, each Result holding its Log entries.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class CheckXiaShuDetailData {
    public int status;
    public String headimg;
    public String code;
    public String msg;
    public String username;
    public List<Result> result;
    public class Log {
        /**
         * type is an int, and type_info sits beside it as a separate String.
         */
        public int type;
        public String time;
        public String state;
        public String type_info;
        public String tips;
        public String address;
        public String content;
    }

    public class Result {
        public String date;
        public List<Log> log;
    }
}
