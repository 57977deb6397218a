/*
 * Holds a single untyped payload object, set by the constructor and only read afterwards.
 */
package com.dalvevel.oa.event;

public class WorkSuperManagerEvent {
    private Object object;

    public WorkSuperManagerEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
