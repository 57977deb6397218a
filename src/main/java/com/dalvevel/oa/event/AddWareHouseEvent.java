/*
 * Carries a single payload: either a text message or an arbitrary object. Each constructor fills
 * one field and leaves the other null.
 */
package com.dalvevel.oa.event;

public class AddWareHouseEvent {

    private String msg;

    private Object obejct;

    public AddWareHouseEvent(String msg) {
        this.msg = msg;
    }

    /**
     * An argument whose static type is String selects the String constructor, so the value lands
     * in msg rather than obejct.
     */
    public AddWareHouseEvent(Object obejct) {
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
