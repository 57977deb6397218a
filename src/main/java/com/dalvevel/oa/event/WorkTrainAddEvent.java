/*
 * Holds either a string message or any payload object; a constructor fills only one field, and the
 * other stays null until its setter is called.
 */
package com.dalvevel.oa.event;

public class WorkTrainAddEvent {
    private Object obejct;
    private String msg;

    public WorkTrainAddEvent(String msg) {
        this.msg = msg;
    }

    public WorkTrainAddEvent(Object obejct) {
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
