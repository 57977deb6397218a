/*
 * Carries either a string message or an arbitrary object. Only the field matching the constructor
 * is populated, and the other remains null initially.
 */
package com.dalvevel.oa.event;

public class WorkSaleClientListEvent {

    private String msg;
    private Object obejct;

    public WorkSaleClientListEvent(String msg) {
        this.msg = msg;
    }

    /**
     * A String-typed argument picks the String constructor, so this path stores only non-String
     * values.
     */
    public WorkSaleClientListEvent(Object obejct) {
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
