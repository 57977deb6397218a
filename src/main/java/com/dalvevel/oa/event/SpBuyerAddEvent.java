/*
 * Wraps a message string or an object payload. Exactly one of the two fields is set at
 * construction, and the other starts null.
 */
package com.dalvevel.oa.event;

public class SpBuyerAddEvent {
    private String msg;
    private Object obejct;

    public SpBuyerAddEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Receivers must cast the result of getObejct to the concrete type that the sender passed
     * here.
     */
    public SpBuyerAddEvent(Object obejct) {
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
