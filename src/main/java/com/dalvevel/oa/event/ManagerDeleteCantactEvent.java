/*
 * Wraps a single Object given at construction and hands it back through its getObject method.
 */
package com.dalvevel.oa.event;

public class ManagerDeleteCantactEvent {
    private Object object;

    public ManagerDeleteCantactEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
