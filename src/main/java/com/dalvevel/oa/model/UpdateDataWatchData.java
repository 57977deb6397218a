/*
 * Holds a response with one CustomerList of customer counts and per-level percentages, plus a list
 * of per-worker customer and contact counts.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class UpdateDataWatchData {

    public int status;
    public String code;
    public String msg;
    public CustomerList customerList;
    public List<WorkerData> workerData;

    public class CustomerList {

        /**
         * Counts are ints and percentages are floats, so unset values read as 0 and 0.0 rather
         * than null.
         */
        public int customer_total;
        public int first_customer;
        public float first_per;
        public int second_customer;
        public float second_per;
        public int last_customer;
        public float last_per;
    }

    public class WorkerData {

        public String username;
        public int customer_num;
        public int contact_num;
    }
}
