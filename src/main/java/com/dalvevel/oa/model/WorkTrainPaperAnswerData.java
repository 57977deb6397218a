/*
 * Serializable holder for one Question, with its right_answer and total, and a list of Res answer
 * rows, beside code, msg and status.
 */
package com.dalvevel.oa.model;

import java.io.Serializable;
import java.util.List;

public class WorkTrainPaperAnswerData implements Serializable {

    public String code;
    public String msg;
    public int status;
    public Question question;
    public List<Res> res;

    /**
     * Both inner classes are non-static, so serializing either one also writes the enclosing
     * instance.
     */
    public class Res implements Serializable {

        public String answer_id;
        public String team_id;
        public String user_id;
        public String pid;
        public String title;
        public String question_id;
        public String status;
        /**
         * order is a String, so sorting rows by it compares text: "10" comes before "2".
         */
        public String order;
        public String createtime;
    }

    public class Question implements Serializable {

        public String question_id;
        public String test_id;
        public String type;
        public String team_id;
        public String title;
        public String right_answer;
        public String createtime;
        public String order;
        public String status;
        public String total;
    }
}
