/*
 * Wraps a message string or any object. Whichever constructor is called sets its own field and
 * leaves the other null.
 */
package com.dalvevel.oa.event;

public class RenBianJiEvent {

    private String msg;
    private Object obejct;

    public RenBianJiEvent(String msg) {
        this.msg = msg;
    }

    /**
     * A value statically typed as String goes to msg instead, even though String is also an
     * Object.
     */
    public RenBianJiEvent(Object obejct) {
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
