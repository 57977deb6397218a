/*
 * Holds a response's status fields and a list of Res entries, each carrying only a zone string.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkNewZoneData {

    public String code;
    public String msg;
    public int status;

    public List<Res> res;


    public class Res {
        public String zone;
    }
}
