/*
 * Holds a response with one Res of counts and rates as strings, plus three float mate values.
 */
package com.dalvevel.oa.model;

public class WorkJobWatchData {

    public String code;
    public String msg;

    public Res res;
    public int status;

    public class Res {
        public String adver_num;
        public String user_num;
        public String pass_rate;
        public String reexamine_rate;
        public String interview_rate;
        /**
         * The mate values are floats and default to 0.0, while the rates above are strings.
         */
        public float mate_low;
        public float mate_middle;
        public float mate_high;
    }
}
