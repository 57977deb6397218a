/*
 * Holds a single untyped payload object, fixed at construction and returned by getObject.
 */
package com.dalvevel.oa.event;

public class WorkPlaceEvent {
    private Object object;

    public WorkPlaceEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
