/*
 * Wraps either a message string or an arbitrary object as its payload. The field not set by the
 * constructor stays null.
 */
package com.dalvevel.oa.event;

public class CommitTalkEvent {
    private String msg;
    private Object obejct;

    public CommitTalkEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Passing a String-typed value picks the other constructor instead, leaving obejct null.
     */
    public CommitTalkEvent(Object obejct) {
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
