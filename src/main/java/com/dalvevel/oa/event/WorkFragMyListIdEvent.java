/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class WorkFragMyListIdEvent {
    private Object object;

    public WorkFragMyListIdEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
