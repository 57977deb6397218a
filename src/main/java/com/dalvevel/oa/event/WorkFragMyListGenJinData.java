/*
 * Public-field model for a list response: a message, a code, a status and a list of log entries,
 * each with nested contact details.
 */
package com.dalvevel.oa.event;

import java.util.List;

public class WorkFragMyListGenJinData {

    public String msg;
    public List<CustomerLogList> customerLogList;

    public String code;


    /**
     * Inner classes are non-static, so creating one directly needs an enclosing
     * WorkFragMyListGenJinData instance.
     */
    public class CustomerLogList {
        public String username;
        public String content;
        public Contacts contacts;
        public String createtime;
        public String id;
        public String customerName;
    }

    public class Contacts {
        public String mobile;
        public String name;
        public String job;
    }

    public int status;
}
