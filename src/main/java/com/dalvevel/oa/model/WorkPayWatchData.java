/*
 * Plain holder for a single Res of summary values (num, total, avg, the date_ figures and three
 * pay items), all kept as Strings, beside code, msg and status.
 */
package com.dalvevel.oa.model;

public class WorkPayWatchData {

    public String code;
    public String msg;
    public Res res;
    public int status;

    public class Res {

        public String num;
        public String total;
        public String avg;
        public String date_total;
        public String date_avg;
        public String return_pay;
        public String other_fine;
        public String other_pay;

        public Res() {
        }
    }
}
