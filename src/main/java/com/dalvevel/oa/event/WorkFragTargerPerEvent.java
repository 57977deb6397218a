/*
 * Holds either a message string or any object as its payload. Only the field matching the
 * constructor used is non-null at creation.
 */
package com.dalvevel.oa.event;

public class WorkFragTargerPerEvent {

    private String msg;
    private Object obejct;

    public WorkFragTargerPerEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Receivers cast getObejct to the expected type, since it is declared only as Object.
     */
    public WorkFragTargerPerEvent(Object obejct) {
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
