/*
 * Holds a response with one Res of entry_num, in_rate and out_rate, all as strings.
 */
package com.dalvevel.oa.model;

public class WorkPactWatchDate {

    public String code;
    public String msg;

    public Res res;
    public int status;

    public class Res {
        public String entry_num;
        public String in_rate;
        public String out_rate;
    }
}
