/*
 * Data holder for a list res of assessments; each Res carries total, name and explain text, plus
 * its assess_content items.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class RequestAssesssListData {
    public int status;
    public String code;
    public String msg;
    public List<Res> res;
    /**
     * Has the target, target_explain, precent and content_id that AddAssessBean holds, plus grade,
     * status and createtime.
     */
    public class AssessContent {
        public String grade;
        public String target_explain;
        public String status;
        public String target;
        public String assess_id;
        public String createtime;
        public String precent;
        public String content_id;
    }

    /**
     * total is a String, so any sum has to be parsed before use.
     */
    public class Res {
        public String total;
        public String name;
        public String createtime;
        public String assess_id;
        public String uid;
        public String team_id;
        public String status;
        public String explain;
        public List<AssessContent> assess_content;
    }
}
