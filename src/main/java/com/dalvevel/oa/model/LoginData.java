/*
 * Data holder for login data: a top-level token, a teamInfo list, one userInfo and one connectRY,
 * each nested holder carrying its own fields.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class LoginData {
    public int status;
    public String code;
    public String token;
    public String msg;
    public List<TeamInfo> teamInfo;
    public UserInfo userInfo;
    /**
     * The field is named connectRY but its type is spelled CnnectRY. Its token is separate from
     * the top-level token and from UserInfo.token.
     */
    public CnnectRY connectRY;
    public class CnnectRY {
        public String code;
        public String userId;
        public String token;
    }

    public class TeamInfo {
        public String teamName;
        /**
         * isTeamManager is a String here, while CantactListData.TeamInfo and
         * CreatTeamData.TeamInfo keep it as an int.
         */
        public String isTeamManager;
        public String teamId;
        public String manager;
    }

    public class UserInfo {
        public String isJoinTeam;
        public String id;
        public String birthday;
        public String nickname;
        public String headimg;
        public String username;
        public String createtime;
        public String password;
        public String mobile;
        public String sex;
        public String token;
    }
}
