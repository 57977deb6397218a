/*
 * Holds one Res record with name, totals, dates and two lists, spr and assess_content. Every class
 * declares a public clone that calls Object.clone. Every string field starts as "", so new objects
 * carry no null strings.
 */
package com.dalvevel.oa.model;

import java.util.ArrayList;
import java.util.List;

public class WorkAssessAddTypeData implements Cloneable {

    public String code = "";
    public String msg = "";
    public int status;
    public Res res;

    /**
     * super.clone copies field values only, so a clone shares the same Res object. A deep copy
     * needs res cloned separately and assigned to the copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    /**
     * These nested classes are static, so they can be created without an enclosing
     * WorkAssessAddTypeData.
     */
    public static class Res implements Cloneable {

        public String name = "";
        public String total = "";
        public String explain = "";

        public String assess_id = "";
        public String createtime = "";
        public String end_time = "";
        public String status = "";
        public String team_id = "";
        public String uid = "";
        /**
         * spr and assess_content are not initialised and stay null until set. Res.clone shares the
         * same list objects with the original, so adding to a clone's list also changes the
         * original's.
         */
        public List<Spr> spr;

        public ArrayList<AssessContent> assess_content;

        public String id = "";
        public String start_time = "";
        public String title = "";
        public String type = "";

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public static class Spr implements Cloneable {
        public String headimg = "";
        public String id = "";
        public String member_name = "";
        public String performance_id = "";
        public String state = ""; // 被拒绝 ： 4；被同意 2； 压入 0; 审核中 1;
        public String status = "";
        public String uid = "";

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public static class AssessContent implements Cloneable {

        public String assess_id = "";
        public String content_id = "";
        public String createtime = "";
        public String status = "";
        public String target = "";
        public String target_explain = "";
        public String precent = "";
        public String precent_explain = "";

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
