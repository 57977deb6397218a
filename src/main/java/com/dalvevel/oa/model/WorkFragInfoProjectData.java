/*
 * Holds a response's status fields and a list of Project records, each with its name, sum,
 * customer id, progress and close_rate as strings.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkFragInfoProjectData {

    public String code;
    public String msg;
    public int status;
    public List<Project> project;

    public class Project {

        public String id;
        public String project_name;
        public String project_sum;
        public String check_in;
        public String customer_id;
        public String name;
        public String createtime;
        public String progress;
        public String close_rate;
    }
}
