/*
 * Payload holder with a message string or an arbitrary object. Each constructor fills only its own
 * field, so receivers check which getter is non-null.
 */
package com.dalvevel.oa.event;

public class WorkRecordAddEvent {
    private String msg;
    private Object obejct;

    public WorkRecordAddEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Values statically typed as String bind to the String constructor and are stored in msg
     * instead.
     */
    public WorkRecordAddEvent(Object obejct) {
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
