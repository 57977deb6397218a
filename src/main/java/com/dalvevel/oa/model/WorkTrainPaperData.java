/*
 * Plain holder for a list of Res test entries, each naming its test and the train_id and
 * train_title it belongs to, beside code, msg and status.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkTrainPaperData {

    public String code;
    public String msg;
    public int status;
    public List<Res> res;

    public class Res {

        public String test_id;
        public String team_id;
        public String createtime;
        public String title;
        public String status;
        public String headimg;
        public String uid;
        public String train_title;
        public String train_id;

    }
}
