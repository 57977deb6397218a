/*
 * Carries either a message string or an untyped object payload. Each constructor sets one field,
 * and the other remains null until a setter changes it.
 */
package com.dalvevel.oa.event;

public class SaleManagerRootEvent {
    private String msg;
    private Object obejct;

    public SaleManagerRootEvent(String msg) {
        this.msg = msg;
    }

    /**
     * String-typed arguments bind to the String constructor, so only non-String values are stored
     * here.
     */
    public SaleManagerRootEvent(Object obejct) {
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
