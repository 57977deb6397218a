/*
 * Two-slot payload carrier: text in msg or any object in obejct. Only the slot matching the
 * constructor used is populated initially.
 */
package com.dalvevel.oa.event;

public class RsBuMenEvent {

    private String msg;
    private Object obejct;

    public RsBuMenEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Receivers distinguish the two forms by checking which getter returns a non-null value.
     */
    public RsBuMenEvent(Object obejct) {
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
