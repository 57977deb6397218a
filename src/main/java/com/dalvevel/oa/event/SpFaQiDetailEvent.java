/*
 * Holder whose payload is either a string in mgs or an object in object. Unlike its sibling
 * classes, the accessor names are getMgs and getObject.
 */
package com.dalvevel.oa.event;

public class SpFaQiDetailEvent {
    private String mgs;
    private Object object;

    public SpFaQiDetailEvent(String mgs) {
        this.mgs = mgs;
    }

    /**
     * Only arguments not statically typed as String land here; mgs then stays null.
     */
    public SpFaQiDetailEvent(Object object) {
        this.object = object;
    }

    public String getMgs() {
        return mgs;
    }

    public void setMgs(String mgs) {
        this.mgs = mgs;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
