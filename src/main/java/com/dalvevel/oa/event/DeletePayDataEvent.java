/*
 * Holds one Object set in the constructor and exposes it through getObject.
 */
package com.dalvevel.oa.event;

public class DeletePayDataEvent {
    private Object object;

    public DeletePayDataEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
