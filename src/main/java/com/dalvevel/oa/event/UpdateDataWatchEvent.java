/*
 * Carries a string message or an arbitrary object. Each constructor fills only its own field,
 * leaving the other null, and setters can overwrite either later.
 */
package com.dalvevel.oa.event;

public class UpdateDataWatchEvent {

    private String msg;
    private Object obejct;

    public UpdateDataWatchEvent(String msg) {
        this.msg = msg;
    }

    /**
     * A String-typed argument selects the String constructor, so only other types end up in
     * obejct.
     */
    public UpdateDataWatchEvent(Object obejct) {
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
