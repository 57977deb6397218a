package com.dalvevel.oa.model;

import java.io.Serializable;

/**
 * A picked person (or department, or weekday): name, phone and id. myCheck starts true, which the
 * pickers draw as not chosen.
 */
public class CantactBean implements Serializable {
    private String name;
    private String phone;
    private String id;
    private String score;
    private boolean myCheck = true;

    public CantactBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public CantactBean(String name, String phone, String id) {
        this.name = name;
        this.phone = phone;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getId() {
        return id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isMyCheck() {
        return myCheck;
    }

    public void setMyCheck(boolean myCheck) {
        this.myCheck = myCheck;
    }
}
