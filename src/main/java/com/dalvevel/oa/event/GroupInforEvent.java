/*
 * Carries either a message string or an object payload. Exactly one of the two fields is filled
 * when the holder is built.
 */
package com.dalvevel.oa.event;

public class GroupInforEvent {

    private String msg;
    private Object obejct;

    public GroupInforEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Receivers cast getObejct to the expected type themselves, since it is stored only as Object.
     */
    public GroupInforEvent(Object obejct) {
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
