/*
 * Wraps a text message or an arbitrary object; each constructor sets only its own field, so the
 * other one reads null until set through its setter.
 */
package com.dalvevel.oa.event;

public class WorkSaleStockListEvent {
    private String msg;
    private Object obejct;

    public WorkSaleStockListEvent(String msg) {
        this.msg = msg;
    }

    public WorkSaleStockListEvent(Object obejct) {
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
