/*
 * Holds a string message or an untyped object, whichever constructor was used. The other field
 * remains null until a setter assigns it.
 */
package com.dalvevel.oa.event;

public class DeleteRecordDataEvent {

    private String msg;

    private Object obejct;

    public DeleteRecordDataEvent(String msg) {
        this.msg = msg;
    }

    /**
     * A String-typed argument never reaches here, because overload resolution prefers the String
     * constructor.
     */
    public DeleteRecordDataEvent(Object obejct) {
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
