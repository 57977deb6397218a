/*
 * Holds a response with a top-level area id and name, and a list of Res areas. Each area has an
 * id, a name, a level, a full name and an int select flag.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkAddCantactQuYuData {

    public int status;
    public String code;
    public String msg;
    public String area_id;
    public String area_name;
    public List<Res> res;

    public class Res {

        public String area_id;
        public String area_name;
        public String level;
        public String allName;
        public int select; // 无 0 ，全选1，半选2
    }
}
