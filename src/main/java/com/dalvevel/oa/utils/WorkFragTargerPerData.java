/*
 * Carries data only: top-level ok, msg and status fields around a list of Res entries, with no
 * methods.
 */
package com.dalvevel.oa.utils;

import java.util.List;

public class WorkFragTargerPerData {
	public String ok;
	public List<Res> res;
	public String msg;
	/**
	 * Top-level status is an int, while Res.status is a String.
	 */
	public int status;
	/**
	 * Res is a non-static inner class, so each instance needs an enclosing WorkFragTargerPerData.
	 */
	public class Res{
		public String id;
		public String date;
		public String group_id;
		public String group_name;
		public String target_id;
		public String title;
		public String remark;
		public String team_id;
		public String month;
		public String createtime;
		public String uid;
		public String status;
		public int type;
		public String week1;
		public String week2;
		public String week3;
		public String week4;
		public String week1_progeress;
		public String week2_progeress;
		public String week3_progeress;
		public String week4_progeress;
		public String month_progeress;
		public String target_type;
		public String date_month;
		public String t_month;
		public String t_week1;
		public String t_week2;
		public String t_week3;
		public String t_week4;
	}
}
