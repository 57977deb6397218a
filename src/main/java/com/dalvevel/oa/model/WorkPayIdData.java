/*
 * Holds a response's status fields and a list of Res users, each with an id, a name, a job number
 * and a headimg.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkPayIdData {

    public String code;
    public String msg;
    public List<Res> res;
    public int status;

    public class Res {
        public String user_id;
        public String user_name;
        public String job_num;
        public String headimg;
    }


}
