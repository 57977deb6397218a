/*
 * Holds one payload, either text or an arbitrary object. Only the field matching the chosen
 * constructor is non-null after creation.
 */
package com.dalvevel.oa.event;

public class MoveGroupEvent {

    private String msg;
    private Object obejct;

    public MoveGroupEvent(String msg) {
        this.msg = msg;
    }

    /**
     * The stored object keeps its runtime type, but callers get it back only as Object and must
     * cast.
     */
    public MoveGroupEvent(Object obejct) {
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
