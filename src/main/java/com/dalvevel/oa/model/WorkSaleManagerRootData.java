/*
 * Plain holder for one Res of twelve int counters, beside code, msg, status and auth_level.
 */
package com.dalvevel.oa.model;

public class WorkSaleManagerRootData {

    public String code;
    public String msg;
    public Res res;
    public int status;
    public int auth_level;

    public class Res {

        /**
         * The counters come in four groups (buy, sell, in and out), each with all, ccp and spr
         * variants; any left unset read 0.
         */
        public int buy_all_num;
        public int buy_ccp_num;
        public int buy_spr_num;
        public int sell_all_num;
        public int sell_ccp_num;
        public int sell_spr_num;
        public int in_all_num;
        public int in_ccp_num;
        public int in_spr_num;
        public int out_all_num;
        public int out_ccp_num;
        public int out_spr_num;

        public Res() {
        }
    }
}
