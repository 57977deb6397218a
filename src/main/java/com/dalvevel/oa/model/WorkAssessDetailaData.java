/*
 * Holds a response with one AssessContent item, an int level and a list of Res member entries,
 * each carrying ids, a state, a total and a headimg.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkAssessDetailaData {

    public int status;
    public String code;
    public String msg;
    public AssessContent assess_content;
    /**
     * level is an int and reads 0 when the value is never set.
     */
    public int level;
    public List<Res> res;

    public class Res {

        public String performance_id;
        public String uid;
        public String status;
        public String assess_id;
        public String state;
        public String member_name;
        public String content_spr_id;
        public String total;
        /**
         * ccontent_spr_id is a separate field from content_spr_id, and nothing here links the two.
         */
        public String ccontent_spr_id;
        public String content_id;
        public String headimg;
    }

    public class AssessContent {

        public String assess_id;
        public String content_id;
        public String createtime;
        public String status;
        public String target;
        public String grade; // 此处的分数 为审核时候填写的分数
        public String target_explain;
        public String precent;
        public String precent_explain;
    }
}
