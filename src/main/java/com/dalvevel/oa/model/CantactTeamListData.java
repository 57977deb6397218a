/*
 * Data holder for one team view: team nests teamHead entries, groupList and memberList, along with
 * member_num, inter_team and manager_level.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class CantactTeamListData {
    public int status;
    public String code;
    public String msg;
    public Team team;
    public class TeamHead {
        public String teamName;
        public String teamId;
    }

    public class MemberList {
        public String uid;
        public String manager;
        public String memberName;
        public String memberMobile;
        public String memberHeadimg;
    }

    /**
     * groupMember is a String, like member_num, rather than a numeric type.
     */
    public class GroupList {
        public String groupId;
        public String groupMember;
        public String groupName;
        public String manager;
    }

    public class Team {
        /**
         * inter_team and manager_level are ints, while member_num beside them is a String.
         */
        public int inter_team;
        public List<TeamHead> teamHead;
        public String member_num;
        public List<GroupList> groupList;
        public int manager_level;
        public List<MemberList> memberList;
    }
}
