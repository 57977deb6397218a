/*
 * Plain holder for team details: img_url, team_id and team_name at top level, and a Teams object
 * whose team_info list holds TeamInfo entries.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkPlaceData {

    public String code;
    public String msg;
    public Teams teams;
    public int status;
    public String img_url;
    public String team_id;
    public String team_name;

    public class Teams {

        /**
         * An int, unlike the String isTeamManager flag in TeamInfo.
         */
        public int is_join_team;
        public List<TeamInfo> team_info;

        public Teams() {
        }
    }

    public class TeamInfo {

        public String teamId;
        public String teamName;
        public String manager;
        public String isTeamManager;

        public TeamInfo() {

        }

    }
}
