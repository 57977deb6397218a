/*
 * Wraps one untyped payload object, fixed at construction and returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class WorkTargerAddEvent {
    private Object object;

    public WorkTargerAddEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
