/*
 * Holds a response with a list of Res records, each with dates, ids, names and two image lists.
 * The outer class and all three inner classes implement Serializable, which serializing an inner
 * instance needs because it also writes its enclosing object.
 */
package com.dalvevel.oa.model;

import java.io.Serializable;
import java.util.List;

public class WorkPactManagerData implements Serializable {

    public int status;
    public String code;
    public String msg;
    public List<Res> res;

    /**
     * Img and UploadImg have the same single url field but are separate types, so their lists
     * cannot be swapped for one another.
     */
    public class Img implements Serializable{

        public String url;
    }

    public class UploadImg  implements Serializable{

		public String url;
    }

    public class Res implements Serializable{

        public String compact_id;
        public String uid;
        public String entry_time;
        public String out_time;
        public String job_status;
        public String adver_id;
        public String adver_title;
        public String renew_time;
        public String user_id;
        public String title;
        public String team_id;
        public String createtime;
        public String status;
        /**
         * type is the only int in Res and reads 0 when unset.
         */
        public int type;
        public String sign_time;
        public String user_name;
        public String headimg;
        public String member_name;
        public List<Img> img;
        public List<UploadImg> upload_img;
    }
}
