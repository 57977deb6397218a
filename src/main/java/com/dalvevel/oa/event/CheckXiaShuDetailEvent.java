/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class CheckXiaShuDetailEvent {
    private Object object;

    public CheckXiaShuDetailEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
