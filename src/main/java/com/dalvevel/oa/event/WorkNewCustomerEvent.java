/*
 * Payload holder with a text slot and an object slot. Whichever constructor is called fills its
 * slot, and setters can change either one later.
 */
package com.dalvevel.oa.event;

public class WorkNewCustomerEvent {

    private String msg;
    private Object obejct;

    public WorkNewCustomerEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Receivers cast getObejct to the concrete type used by the sender, since the field is typed
     * Object.
     */
    public WorkNewCustomerEvent(Object obejct) {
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
