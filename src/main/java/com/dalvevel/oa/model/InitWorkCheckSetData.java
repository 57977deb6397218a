/*
 * Data holder for one settings record in res: address, distance, day_start, day_end and a
 * rest_time list, each RestTime holding ch_week and en_week.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class InitWorkCheckSetData {
    public int status;
    public String code;
    public String msg;
    public Res res;
    public class RestTime {
        public String ch_week;
        public String en_week;
    }

    public class Res {
        public String address_info;
        public String team_id;
        public String start_time;
        public String createtime;
        public String address;
        public String admin_id;
        public String day_start;
        public String day_end;
        /**
         * distance is stored as a String, not a number.
         */
        public String distance;
        public String id;
        public String status;
        public List<RestTime> rest_time;
    }
}
