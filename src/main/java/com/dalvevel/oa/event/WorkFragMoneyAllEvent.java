/*
 * Carries a string message or an arbitrary object. Each constructor sets one field, and the unused
 * one starts as null for receivers to test.
 */
package com.dalvevel.oa.event;

public class WorkFragMoneyAllEvent {

    private String msg;
    private Object obejct;

    public WorkFragMoneyAllEvent(String msg) {
        this.msg = msg;
    }

    /**
     * A value statically typed as String picks the other constructor and lands in msg instead.
     */
    public WorkFragMoneyAllEvent(Object obejct) {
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
