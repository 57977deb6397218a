/*
 * Holds a response whose single Res record carries an assessment's id, title, times and status,
 * plus two nested lists: Spr members with their state, and AssessContent items with a target, a
 * percentage and a grade.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkAssSecondDetailData {

    public String code;
    public String msg;
    public int status;
    /**
     * res is one object here, not a list, and stays null when not filled.
     */
    public Res res;

    public class Res {

        public String assess_id;
        public String title;
        public String start_time;
        public String end_time;
        public String createtime;
        public String status;
        public String team_id;
        public String uid;
        public String id;
        public String type;

        /**
         * spr and assess_content stay null when not filled. Spr and AssessContent are inner
         * classes of the outer type, not of Res.
         */
        public List<Spr> spr;

        public List<AssessContent> assess_content;

    }

    public class Spr {
        public String performance_id;
        public String uid;
        public String status;
        public String id;
        public String state;
        public String member_name;
        public String headimg;
    }

    public class AssessContent {
        public String assess_id;
        public String content_id;
        public String status;
        public String target;
        public String target_explain;
        public String precent;
        public String precent_explain;
        public String grade;
        public String createtime;
    }
}
