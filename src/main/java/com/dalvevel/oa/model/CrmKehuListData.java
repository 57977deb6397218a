/*
 * Data holder for customer rows in result, with contact, address, fax, email and level fields,
 * plus date, date_stat and date_end.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class CrmKehuListData {
    public int status;
    public String code;
    public String date;
    public String date_end;
    public String date_stat;
    public String msg;
    public List<Result> result;
    public class Result {
        public String counterman;
        public String customer_id;
        public String contacts;
        public String name;
        /**
         * The field name is spelled adddress, so any lookup by field name must use that exact
         * spelling.
         */
        public String adddress;
        public String fax;
        public String email;
        public String level_ch;
        public String level_en;
        public String status;
        public String createtime;
        public String date;
    }
}
