/*
 * Wraps a single untyped payload object, set once by the constructor and only read.
 */
package com.dalvevel.oa.event;

public class WorkProjectManagerEvent {
    private Object object;

    public WorkProjectManagerEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
