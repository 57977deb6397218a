/*
 * Data holder for follow records in result, each naming a customer_id and holding one Contacts
 * with name, job and mobile, plus date-range strings.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class CrmFollowListData {
    public String code;
    public String date;
    public int status;
    public String date_stat;
    public String date_end;
    public String msg;
    public List<Result> result;
    public class Contacts {
        public String name;
        public String job;
        public String mobile;
    }

    public class Result {
        public String counterman;
        public String customer_id;
        public String name;
        /**
         * contacts is a single object here, while CrmKehuListData.Result keeps contacts as a
         * String.
         */
        public Contacts contacts;
        public String content;
    }
}
