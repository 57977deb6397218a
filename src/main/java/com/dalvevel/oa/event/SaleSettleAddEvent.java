/*
 * Payload holder with a string message or an arbitrary object. Each constructor populates one
 * field and leaves the other null for receivers to test.
 */
package com.dalvevel.oa.event;

public class SaleSettleAddEvent {
    private String msg;
    private Object obejct;

    public SaleSettleAddEvent(String msg) {
        this.msg = msg;
    }

    /**
     * The object is stored as-is, and getObejct returns the same reference that was passed in.
     */
    public SaleSettleAddEvent(Object obejct) {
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
