/*
 * Carries either a string message or any object payload; the chosen constructor fills one field
 * only, leaving the other null until its setter assigns a value.
 */
package com.dalvevel.oa.event;

public class WorkSaleStockAgreeEvent {
    private Object obejct;
    private String msg;

    public WorkSaleStockAgreeEvent(String msg) {
        this.msg = msg;
    }

    public WorkSaleStockAgreeEvent(Object obejct) {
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
