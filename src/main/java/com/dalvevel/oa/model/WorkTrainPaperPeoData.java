/*
 * Plain holder for a list of Res rows that pair a member_name with test_id, total and answer_info,
 * plus a top-level level int, beside code, msg and status.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkTrainPaperPeoData {

    public String code;
    public String msg;
    public int level;
    public int status;
    public List<Res> res;

    public class Res {

        public String id;
        /**
         * answer_state is an int while state is a String; the two are separate fields.
         */
        public int answer_state;
        public String train_id;
        public String getter_id;
        public String state;
        public String createtime;
        public String test_id;
        public String total;
        public String answer_info;
        public String all_total;
        public String member_name;
        public String headimg;
    }
}
