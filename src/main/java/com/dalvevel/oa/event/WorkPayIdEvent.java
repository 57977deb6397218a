/*
 * Holds one payload, either text in msg or an object in obejct. The field not chosen at
 * construction stays null until a setter assigns it.
 */
package com.dalvevel.oa.event;

public class WorkPayIdEvent {

    private String msg;
    private Object obejct;

    public WorkPayIdEvent(String msg) {
        this.msg = msg;
    }

    /**
     * A null argument resolves to the String constructor, so obejct is set only from a non-String
     * static type.
     */
    public WorkPayIdEvent(Object obejct) {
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
