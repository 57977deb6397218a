/*
 * Holds a string message or any object. Exactly one of the two fields is set at construction, and
 * the other stays null.
 */
package com.dalvevel.oa.event;

public class WorkJobWatchDataEvent {
    private String msg;
    private Object obejct;

    public WorkJobWatchDataEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Only arguments not statically typed as String reach this constructor, leaving msg null.
     */
    public WorkJobWatchDataEvent(Object obejct) {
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
