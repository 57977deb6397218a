/*
 * Holds one payload, either a message string or an object. The field not set by the constructor
 * remains null until a setter assigns it.
 */
package com.dalvevel.oa.event;

public class WorkJobManagerEvent {
    private String msg;
    private Object obejct;

    public WorkJobManagerEvent(String msg) {
        this.msg = msg;
    }

    /**
     * The stored reference is returned unchanged by getObejct, and receivers must cast it.
     */
    public WorkJobManagerEvent(Object obejct) {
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
