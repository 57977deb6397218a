/*
 * Holds a response's status, code and message along with a list of groups, each carrying an id, a
 * name and a member value as strings.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class RsBuMenData {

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
