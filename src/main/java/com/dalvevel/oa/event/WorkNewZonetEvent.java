/*
 * Carries one untyped object from its constructor, returned as is by getObject.
 */
package com.dalvevel.oa.event;

public class WorkNewZonetEvent {
    private Object object;

    public WorkNewZonetEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
