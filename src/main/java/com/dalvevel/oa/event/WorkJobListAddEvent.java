/*
 * Payload holder with a string message slot and an object slot. Each constructor fills one slot
 * and leaves the other null until a setter changes it.
 */
package com.dalvevel.oa.event;

public class WorkJobListAddEvent {
    private String msg;
    private Object obejct;

    public WorkJobListAddEvent(String msg) {
        this.msg = msg;
    }

    /**
     * String-typed arguments bind to the String constructor, so only other types reach obejct
     * here.
     */
    public WorkJobListAddEvent(Object obejct) {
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
