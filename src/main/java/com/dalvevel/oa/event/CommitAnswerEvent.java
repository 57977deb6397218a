/*
 * Holder for one payload, either a String message or any object. Construction sets exactly one of
 * the two fields.
 */
package com.dalvevel.oa.event;

public class CommitAnswerEvent {
    private String msg;
    private Object obejct;

    public CommitAnswerEvent(String msg) {
        this.msg = msg;
    }

    /**
     * A null argument resolves to the String constructor, since String is more specific than
     * Object.
     */
    public CommitAnswerEvent(Object obejct) {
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
