/*
 * Holds a message string or an untyped object. Each constructor populates only its own field,
 * leaving the other null for the receiver to check.
 */
package com.dalvevel.oa.event;

public class WorkCheckCountEvent {
    private String msg;
    private Object obejct;

    public WorkCheckCountEvent(String msg) {
        this.msg = msg;
    }

    /**
     * A null argument resolves to the String constructor, so this path always receives a typed
     * reference or an explicit cast.
     */
    public WorkCheckCountEvent(Object obejct) {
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
