/*
 * Wraps either a message string or an arbitrary object. Only the field matching the constructor is
 * non-null initially.
 */
package com.dalvevel.oa.event;

public class WorkNewGroupEvent {
    private String msg;
    private Object obejct;

    public WorkNewGroupEvent(String msg) {
        this.msg = msg;
    }

    /**
     * String-typed arguments choose the other constructor, so text never arrives through this
     * path.
     */
    public WorkNewGroupEvent(Object obejct) {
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
