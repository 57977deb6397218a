/*
 * Single-payload holder with a text slot and an object slot. Whichever constructor is used decides
 * which slot is non-null when the holder is created.
 */
package com.dalvevel.oa.event;

public class WorkAddSaleStockEvent {

    private String msg;

    private Object obejct;

    public WorkAddSaleStockEvent(String msg) {
        this.msg = msg;
    }

    /**
     * The reference is stored without copying, so later changes to the passed object are visible
     * through getObejct.
     */
    public WorkAddSaleStockEvent(Object obejct) {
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
