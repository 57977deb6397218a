/*
 * Wraps either a text message or any object payload. Exactly one field is filled at construction.
 */
package com.dalvevel.oa.event;

public class WorkCheckSetEvent {
    private String msg;
    private Object obejct;

    public WorkCheckSetEvent(String msg) {
        this.msg = msg;
    }

    /**
     * The object comes back only as Object and must be cast by whoever reads it.
     */
    public WorkCheckSetEvent(Object obejct) {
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
