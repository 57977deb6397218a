/*
 * Wraps a text message or an arbitrary object. Each constructor sets one of the two fields, and
 * the unset field stays null until assigned.
 */
package com.dalvevel.oa.event;

public class WorkAssessAddEvent {
    private String msg;
    private Object obejct;

    public WorkAssessAddEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Passing a String-typed value goes to msg instead, because the String constructor is the more
     * specific match.
     */
    public WorkAssessAddEvent(Object obejct) {
        this.obejct = obejct;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getObejct() {
        return obejct;
    }

    public void setObejct(Object obejct) {
        this.obejct = obejct;
    }
}
