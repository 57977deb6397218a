/*
 * Holds a response's status fields and a list of Res records. Each record carries a performance
 * id, user details, state and both an all_total and a total string.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkAssessListSecondData {

    public String code;
    public String msg;
    public int status;
    public List<Res> res;

    public class Res {
        public String all_total;
        public String createtime;
        public String headimg;
        public String performance_id;
        public String state;
        public String status;
        public String total;
        public String uid;
        public String user_name;
    }
}
