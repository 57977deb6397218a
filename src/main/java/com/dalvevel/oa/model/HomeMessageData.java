/*
 * Data holder for messageList entries, each with type, num, img and one nested NewMessage.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class HomeMessageData {
    public int status;
    public String code;
    public String msg;
    public List<MessageList> messageList;
    public class NewMessage {
        public String content;
        public String team_id;
        public String id;
        public String state;
        public String type;
        public String getter_id;
        public String createtime;
        public String sender_id;
    }

    /**
     * num is a String, and the field that holds the NewMessage is named new_msg.
     */
    public class MessageList {
        public String type_info;
        public String num;
        public String img;
        public String type;
        public NewMessage new_msg;
    }
}
