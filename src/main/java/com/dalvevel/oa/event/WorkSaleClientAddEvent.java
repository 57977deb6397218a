/*
 * Wraps a text message or any object as its payload. One field is set per constructor, and the
 * other starts null and can be set later.
 */
package com.dalvevel.oa.event;

public class WorkSaleClientAddEvent {

    private String msg;
    private Object obejct;

    public WorkSaleClientAddEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Receivers must cast the result of getObejct, since the payload is declared only as Object.
     */
    public WorkSaleClientAddEvent(Object obejct) {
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
