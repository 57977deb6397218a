/*
 * Plain holder for a list of Project entries, each tying a project id and name to a customer_id
 * and customer_name, beside code, msg and status.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkProjectManagerData {

    public String code;
    public String msg;
    public int status;
    public List<Project> project;

    public class Project {

        public String customer_id;
        public String customer_name;
        public String id;
        public String project_name;
        public String createtime;
        public String progress;
        public String project_sum;
        public String close_rate;
        public String check_in;

        public Project() {
        }
    }
}
