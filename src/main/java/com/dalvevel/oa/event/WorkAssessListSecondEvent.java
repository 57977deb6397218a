/*
 * Carries one payload, either text in msg or any object in obejct. The field not set by the chosen
 * constructor remains null.
 */
package com.dalvevel.oa.event;

public class WorkAssessListSecondEvent {
    private String msg;
    private Object obejct;

    public WorkAssessListSecondEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Receivers tell the two forms apart by which getter returns a non-null value.
     */
    public WorkAssessListSecondEvent(Object obejct) {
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
