/*
 * Holds either a message string or any object payload. Only the field matching the constructor is
 * set, and the other remains null initially.
 */
package com.dalvevel.oa.event;

public class WorkAssSecondDetailEvent {

    private String msg;
    private Object obejct;

    public WorkAssSecondDetailEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Receivers cast getObejct to the type the sender used, since the field is declared as Object.
     */
    public WorkAssSecondDetailEvent(Object obejct) {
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
