/*
 * Payload carrier with a string message slot and an object slot. One slot is filled per
 * constructor, and setters allow either to be changed later.
 */
package com.dalvevel.oa.event;

public class WorkAssessAddTypeEvent {
    private String msg;
    private Object obejct;

    public WorkAssessAddTypeEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Only non-String static types bind here, and msg is then left null.
     */
    public WorkAssessAddTypeEvent(Object obejct) {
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
