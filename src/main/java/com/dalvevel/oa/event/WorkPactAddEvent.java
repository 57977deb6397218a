/*
 * Carries a string message or any object payload. Each constructor sets one field and leaves the
 * other null.
 */
package com.dalvevel.oa.event;

public class WorkPactAddEvent {
    private String msg;
    private Object obejct;

    public WorkPactAddEvent(String msg) {
        this.msg = msg;
    }

    /**
     * The reference is kept without copying, so the receiver sees the sender's object itself.
     */
    public WorkPactAddEvent(Object obejct) {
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
