/*
 * Holds a response with a time string and a list of Res members, each with a name, a headimg and a
 * uid.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkCheckCountNumData {

    public String code;
    public String msg;
    public int status;
    public String time;
    public List<Res> res;

    public class Res {

        public String member_name;
        public String headimg;
        public String uid;
    }
}
