/*
 * Plain holder for a list of Res entries, each carrying only a profession String, beside code, msg
 * and status.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkProfessionData {

    public String code;
    public String msg;
    public int status;
    public List<Res> res;

    public class Res {

        public String profession;

        public Res() {
        }
    }
}
