package com.dalvevel.oa.model;

/**
 * A contact or detail row sent as JSON: the field names are the keys the server reads.
 */
public class AddCantactBean {
    private String name;
    private String mobile;
    private String job;
    private String danwei;
    private String price;

    public AddCantactBean(String name, String mobile, String job) {
        this.name = name;
        this.mobile = mobile;
        this.job = job;
    }

    public AddCantactBean(String name, String mobile, String job, String danwei, String price) {
        this(name, mobile, job);
        this.danwei = danwei;
        this.price = price;
    }
}
