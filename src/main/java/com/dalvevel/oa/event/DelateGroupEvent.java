/*
 * Two-field payload holder in which each constructor sets only msg or only obejct. Both fields
 * stay mutable through the setters afterwards.
 */
package com.dalvevel.oa.event;

public class DelateGroupEvent {
    private String msg;
    private Object obejct;

    public DelateGroupEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Only values not statically typed as String reach this constructor.
     */
    public DelateGroupEvent(Object obejct) {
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
