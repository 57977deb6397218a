/*
 * Wraps one untyped payload object, set by the constructor and never changed afterwards.
 */
package com.dalvevel.oa.event;

public class WorkProfessionEvent {
    private Object object;

    public WorkProfessionEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
