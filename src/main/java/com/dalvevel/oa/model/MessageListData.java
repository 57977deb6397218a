/*
 * Data holder for messageList entries, each with sender and getter ids, apply and task ids, and
 * state fields.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class MessageListData {
    public int status;
    public String code;
    public String msg;
    public List<MessageList> messageList;
    public class MessageList {
        /**
         * type and apply_spr_ccp are the only int fields in an entry; every other field is a
         * String.
         */
        public int type;
        public String id;
        public String state_info;
        public String createtime;
        public String sender_id;
        public String applyType;
        public String content;
        public String apply_id;
        public String getter_id;
        public String sender_name;
        public String img;
        public String team_id;
        public int apply_spr_ccp;
        public String task_id;
        public String state;
    }
}
