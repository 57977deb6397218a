/*
 * Plain holder for a token, a UserInfo, a CnnectRY and a list of TeamInfo entries, beside code,
 * msg and status.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class ZhuCheData {

    public String code;
    public String msg;
    /**
     * Three token fields exist (here, in userInfo and in connectRY); nothing in this class keeps
     * them equal.
     */
    public String token;
    public UserInfo userInfo;
    public CnnectRY connectRY;
    public int status;
    public List<TeamInfo> teamInfo;

    public class UserInfo {

        public String id;
        public String username;
        public String password;
        public String nickname;
        public String headimg;
        public String mobile;
        public String sex;
        public String birthday;
        public String createtime;
        public String isJoinTeam;
        public String token;

    }

    public class CnnectRY {

        public String token;
        public String userId;
        public String code;

    }

    /**
     * Same fields as WorkPlaceData.TeamInfo but a separate type, so values must be copied between
     * them field by field.
     */
    public class TeamInfo {

        public String teamId;
        public String teamName;
        public String manager;
        public String isTeamManager;

    }
}
