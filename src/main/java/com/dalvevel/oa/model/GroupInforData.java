/*
 * Data holder for one group record in result; team_scale, team_line and status are all Strings
 * here.
 */
package com.dalvevel.oa.model;

public class GroupInforData {
    public Result result;
    public int status;
    public String code;
    public String msg;
    public class Result {
        public String team_user_id;
        public String team_id;
        public String parent_id;
        public String member_name;
        public String createtime;
        public String team_name;
        public String team_scale;
        public String status;
        public String team_line;
    }
}
