/*
 * Carries a response with status fields, a uid and a list of ApplyList entries. Each entry holds
 * string fields plus nested lists of SprUser, Img, Project and CcpUser records. The outer class
 * and all five inner classes implement Serializable, so a whole tree can be serialized.
 */
package com.dalvevel.oa.model;

import java.io.Serializable;
import java.util.List;

public class SpFaQiData implements Serializable {

    public int status;
    public String code;
    public String msg;
    public String uid;
    public List<ApplyList> applyList;

    /**
     * ApplyList and its sibling classes are non-static inner classes, so each instance keeps a
     * hidden reference to its SpFaQiData. Serializing an entry therefore also writes that
     * enclosing object, which can only succeed because the outer class is Serializable too.
     */
    @SuppressWarnings("serial")
	public class ApplyList implements Serializable{
        public String work_address;
        public String code;
        public String msg;
        public String show_status;
        public String content;
        public String date;
        public String title;
        public String total;
        public String applyerName;
        public String applyerHeadimg;
        public String teamName;
        /**
         * action is an int, so it reads 0 when never set, unlike the string fields, which stay
         * null.
         */
        public int action;
        public String actionName;
        public String enddate;
        public String startdate;
        /**
         * These list fields stay null until something assigns them, so check them before
         * iterating.
         */
        public List<SprUser> sprUser;
        public List<Img> img;
        public List<Project> project;
        public String applyId;
        public String applyDate;
        public String applyNo;
        public String applyType;
        public String applyImg;
        public String bank;
        public String bank_num;
        public String pay_type;
        public String user_name;
        public String state;

        public List<CcpUser> ccpUser;
        /**
         * apply_spr_ccp defaults to 0 when unset.
         */
        public int apply_spr_ccp;
        public String type;
    }

    public class Img implements Serializable {
        public String url;

    }
    
    public class SprUser  implements Serializable{

        public String createtime;
        public String username;
        public String headimg;
        public String state;

        public String comment;
        
    }

    public class Project implements Serializable{
        public String detail;
        public String num;
        public String type;
        public String spec;
        public String price;
        public String fee;
        public String unit;
        public String shop_name;
    }
    
    public class CcpUser  implements Serializable{
        public String state;
        public String createtime;
        public String username;
        public String headimg;
    }
}
