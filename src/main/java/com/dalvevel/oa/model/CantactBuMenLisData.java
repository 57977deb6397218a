/*
 * Data holder with public fields and no logic: a team's name and memberList, plus status, code and
 * msg.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class CantactBuMenLisData {
    public int status;
    public String teamName;
    public String code;
    public String msg;
    public List<MemberList> memberList;

    /**
     * This is a non-static inner class, so creating one in code needs an outer instance.
     */
    public class MemberList {
        public String memberMobile;
        public String memberName;
        public String memberHeadimg;
        public String uid;
    }
}
