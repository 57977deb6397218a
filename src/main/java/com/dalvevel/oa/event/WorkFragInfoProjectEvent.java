/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class WorkFragInfoProjectEvent {
    private Object object;

    public WorkFragInfoProjectEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
