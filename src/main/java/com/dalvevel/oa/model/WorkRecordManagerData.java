/*
 * Serializable holder for a list of Res records, each holding one person's profile fields and six
 * lists of image URLs, beside code, msg, status and auth_level.
 */
package com.dalvevel.oa.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field here or in any inner class changes it, and copies serialized before the change no longer
 * read back.
 */
public class WorkRecordManagerData implements Serializable {

    public String code;
    public String msg;
    public int status;
    public int auth_level;
    public List<Res> res;

    /**
     * Res is a non-static inner class, so serializing a Res also writes the enclosing
     * WorkRecordManagerData; that outer class must stay Serializable for this to work.
     */
    public class Res implements Serializable {

        public String team_id;
        public String user_id;
        public String file_id;
        public String createtime;
        public String user_name;
        public String sex;
        public String mobile;
        public String status;
        public String remark;
        public String job_num;
        public String job_place;
        public String entry_time;
        public String job_status;
        public String experience;
        public String group;
        public String birth;
        public String achieve;
        public String address;
        public String work_time;
        public String work_address;
        public String reward;
        public String regular_name;
        public String regular_mobile;
        public String urgent_name;
        public String urgent_mobile;
        public String headimg;
        public List<Img> img;
        public List<OtherImg> other_img;
        public List<GraduateImg> graduate_img;
        public List<UploadImg> upload_img;
        public List<UploadOtherImg> upload_other_img;
        public List<UploadGraduateImg> upload_graduate_img;
    }

    /**
     * Img and the five classes after it each carry only a url, but they are distinct types, so an
     * Img cannot be put in the other_img list, for example.
     */
    public class Img implements Serializable {

        public String url;
    }

    public class OtherImg implements Serializable {

        public String url;
    }

    public class GraduateImg implements Serializable {

        public String url;
    }

    public class UploadImg implements Serializable {

        public String url;
    }

    public class UploadOtherImg implements Serializable {

        public String url;
    }

    public class UploadGraduateImg implements Serializable {

        public String url;
    }
}
