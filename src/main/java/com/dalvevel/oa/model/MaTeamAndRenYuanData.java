/*
 * Data holder for a groupList whose entries have groupId, groupName and groupMember, all Strings.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class MaTeamAndRenYuanData {
    public int status;
    public String code;
    public String msg;
    public List<GroupList> groupList;
    public class GroupList {
        public String groupId;
        public String groupName;
        public String groupMember;
    }
}
