/*
 * Holds one Object set once in the constructor; getObject returns it.
 */
package com.dalvevel.oa.event;

public class AgressEvent {
    private Object object;

    public AgressEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
