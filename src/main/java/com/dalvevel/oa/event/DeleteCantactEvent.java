/*
 * Wraps a single Object given at construction and hands it back through getObject.
 */
package com.dalvevel.oa.event;

public class DeleteCantactEvent {
    private Object object;

    public DeleteCantactEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
