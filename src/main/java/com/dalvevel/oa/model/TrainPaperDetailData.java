/*
 * Holds a response with a select_total string and an ArrayList of Res records describing questions
 * and their answers.
 */
package com.dalvevel.oa.model;

import java.util.ArrayList;

public class TrainPaperDetailData {

	public int status;
	public String code;
	public String msg;
	public String select_total;
	public ArrayList<Res> res;

	public class Res {

		public String answer;
		public String answer_id;
		public String createtime;
		public String order;
		public String question_id;
		public String right_answer;
		public String score;
		public String status;
		public String team_id;
		public String test_id;
		public String title;
		public String total;
		public int type; // 1、单选，2、多选，3、问答
		/**
		 * grade starts as the empty string, so getGrade returns "" rather than null until setGrade
		 * is called. It is the only Res field with accessors.
		 */
		public String grade = "";

		public String getGrade() {
			return grade;
		}

		public void setGrade(String grade) {
			this.grade = grade;
		}
	}
}
