/*
 * Data holder for one member's details in memberInfo, including the groups that member belongs to.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class CantactRenBianJiData {
    public int status;
    public String code;
    public String msg;
    public MemberInfo memberInfo;
    public class Groups {
        public String uid;
        public String groupName;
        public String groupId;
        public String manager;
        public String memberTeamName;
    }
    /**
     * memberTeamName exists both here and on each Groups entry; they are separate fields, and
     * nothing here keeps them equal.
     */
    public class MemberInfo {
        public String memberTeamName;
        public String memberMobile;
        public String teamName;
        public List<Groups> groups;
        public String teamId;
        public String headimg;
        public String memberName;
    }
}
