/*
 * Holds one payload, either a text message or any object. Only the field set by the constructor is
 * non-null until a setter is called.
 */
package com.dalvevel.oa.event;

public class SaleSettleListEvent {
    private String msg;
    private Object obejct;

    public SaleSettleListEvent(String msg) {
        this.msg = msg;
    }

    /**
     * A null or String-typed argument resolves to the String constructor instead of this one.
     */
    public SaleSettleListEvent(Object obejct) {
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
