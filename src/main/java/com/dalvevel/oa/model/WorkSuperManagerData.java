/*
 * Plain holder for one Res that groups two lists, target entries and project_task entries, beside
 * code, msg and status.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class WorkSuperManagerData {

    public String code;
    public String msg;
    public Res res;
    public int status;

    public class Res {
        public List<Target> target;
        public List<ProjectTask> project_task;

        public Res() {
        }
    }

    public class Target {

        public String m;
        public String type;
        public int month;
        public String date_month;
        public String month_progeress;
        public int t_month;

        public Target() {
        }
    }

    public class ProjectTask {

        /**
         * num and unfinish_num are ints while finish_num and precent are Strings, so comparing
         * finished with unfinished counts needs a parse first.
         */
        public String type;
        public int num;
        public String precent;
        public String finish_num;
        public int unfinish_num;

        public ProjectTask() {
        }
    }
}
