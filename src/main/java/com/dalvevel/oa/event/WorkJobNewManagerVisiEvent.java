/*
 * Carries an int message or an arbitrary object. After the Object constructor, msg reads as zero,
 * so zero cannot signal that msg was set.
 */
package com.dalvevel.oa.event;

public class WorkJobNewManagerVisiEvent {
    private int msg;
    private Object obejct;

    public WorkJobNewManagerVisiEvent(int msg) {
        this.msg = msg;
    }

    /**
     * An Integer or null argument resolves here rather than to the int constructor, so the value
     * lands in obejct.
     */
    public WorkJobNewManagerVisiEvent(Object obejct) {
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
