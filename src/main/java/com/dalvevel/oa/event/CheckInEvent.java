/*
 * Holds one Object set once in the constructor; getObject returns it.
 */
package com.dalvevel.oa.event;

public class CheckInEvent {
    private Object object;

    public CheckInEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
