/*
 * Holds a response with one Res of attendance counts, from in_num through apply_num, all kept as
 * strings, so numeric use needs parsing.
 */
package com.dalvevel.oa.model;

public class WorkCheckCountData {

    public String code;
    public String msg;
    public int status;
    public Res res;

    public class Res {

        public String in_num;
        public String atual_num;
        public String late_num;
        public String not_sign_num;
        public String early_num;
        public String out_num;
        public String apply_num;
    }
}
