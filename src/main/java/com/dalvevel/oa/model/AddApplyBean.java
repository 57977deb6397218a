package com.dalvevel.oa.model;

/**
 * One reimbursement detail row sent as JSON: the field names are the keys the server reads.
 */
public class AddApplyBean {
    private String name;
    private String mobile;
    private String job;

    public AddApplyBean(String name, String mobile, String job) {
        this.name = name;
        this.mobile = mobile;
        this.job = job;
    }
}
