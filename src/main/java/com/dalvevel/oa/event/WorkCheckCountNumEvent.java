/*
 * Two-slot payload holder in which a string message or an arbitrary object is set by the
 * constructor. The other slot remains null until a setter assigns it.
 */
package com.dalvevel.oa.event;

public class WorkCheckCountNumEvent {
    private String msg;
    private Object obejct;

    public WorkCheckCountNumEvent(String msg) {
        this.msg = msg;
    }

    /**
     * String-typed arguments select the String constructor instead, so they are stored in msg.
     */
    public WorkCheckCountNumEvent(Object obejct) {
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
