/*
 * Holds a response's status fields and a list of Res entries, each with a team id, a team name and
 * a member name.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkNewGroupData {

    public String code;
    public String msg;
    public List<Res> res;
    public int status;

    public class Res {
        public String team_id;
        public String team_name;
        public String member_name;
    }
}
