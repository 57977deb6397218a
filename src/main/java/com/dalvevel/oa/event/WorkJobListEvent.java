/*
 * Wraps a text message or any object payload. Each constructor sets only its own field, and the
 * other stays null.
 */
package com.dalvevel.oa.event;

public class WorkJobListEvent {
    private String msg;
    private Object obejct;

    public WorkJobListEvent(String msg) {
        this.msg = msg;
    }

    /**
     * String-typed values go to the String constructor instead, so msg is null whenever this one
     * runs.
     */
    public WorkJobListEvent(Object obejct) {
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
