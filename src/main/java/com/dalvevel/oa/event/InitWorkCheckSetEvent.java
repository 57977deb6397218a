/*
 * Payload holder with a String message slot and an Object slot. Each constructor fills one slot,
 * and setters may replace either later.
 */
package com.dalvevel.oa.event;

public class InitWorkCheckSetEvent {
    private String msg;
    private Object obejct;

    public InitWorkCheckSetEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Passing null here is impossible by overload resolution, because a bare null argument selects
     * the String constructor.
     */
    public InitWorkCheckSetEvent(Object obejct) {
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
