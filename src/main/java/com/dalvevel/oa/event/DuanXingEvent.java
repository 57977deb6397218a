/*
 * Single-payload holder storing either text in msg or any object in obejct. The field not chosen
 * starts as null.
 */
package com.dalvevel.oa.event;

public class DuanXingEvent {

    private String msg;

    private Object obejct;

    public DuanXingEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Callers reading the payload must check which getter returns non-null, because only one field
     * is set here.
     */
    public DuanXingEvent(Object obejct) {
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
