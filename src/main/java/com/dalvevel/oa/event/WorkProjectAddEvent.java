/*
 * Holds one untyped payload object, fixed at construction and read back through getObject.
 */
package com.dalvevel.oa.event;

public class WorkProjectAddEvent {
    private Object object;

    public WorkProjectAddEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
