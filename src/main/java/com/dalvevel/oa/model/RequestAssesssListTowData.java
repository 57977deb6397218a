/*
 * Has the same nested shapes as RequestAssesssListData, but res is a single Res rather than a
 * list.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class RequestAssesssListTowData {
    public int status;
    public String code;
    public String msg;
    public Res res;
    /**
     * This type is separate from the same-named class in RequestAssesssListData, so an object
     * can't be passed between the two without copying.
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
     * Each inner class here is non-static, so creating one in code needs an outer instance.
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
