/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class JobEditAgreeEvent {
    private Object object;

    public JobEditAgreeEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
