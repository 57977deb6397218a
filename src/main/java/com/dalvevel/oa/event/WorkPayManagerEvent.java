/*
 * Holds one untyped payload object, set by the constructor and read through getObject.
 */
package com.dalvevel.oa.event;

public class WorkPayManagerEvent {
    private Object object;

    public WorkPayManagerEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
