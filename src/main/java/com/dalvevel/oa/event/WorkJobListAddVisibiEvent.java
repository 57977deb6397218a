/*
 * Carries either an int message or an arbitrary object. When the Object constructor is used, msg
 * keeps its default value of zero rather than null.
 */
package com.dalvevel.oa.event;

public class WorkJobListAddVisibiEvent {
    private int msg;
    private Object obejct;

    public WorkJobListAddVisibiEvent(int msg) {
        this.msg = msg;
    }

    /**
     * A boxed Integer argument picks this constructor, not the int one, because overload
     * resolution tries subtyping before unboxing.
     */
    public WorkJobListAddVisibiEvent(Object obejct) {
        this.obejct = obejct;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public Object getObejct() {
        return obejct;
    }

    public void setObejct(Object obejct) {
        this.obejct = obejct;
    }
}
