/*
 * Data holder for a user_info list of username, uid and headimg, with code, status and msg.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class ConversationData {
    public String code;
    public int status;
    public List<UserInfo> user_info;
    public String msg;
    public class UserInfo {
        public String username;
        public String uid;
        public String headimg;
    }
}
