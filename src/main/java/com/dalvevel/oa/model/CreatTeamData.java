/*
 * Data holder for one teamInfo; teamId is an int here, though other holders keep team ids as
 * Strings.
 */
package com.dalvevel.oa.model;

public class CreatTeamData {
    public String code;
    public int status;
    public TeamInfo teamInfo;
    public String msg;
    public class TeamInfo {
        public String teamName;
        public int isTeamManager;
        public int teamId;
    }
}
