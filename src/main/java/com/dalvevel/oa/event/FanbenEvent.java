/*
 * Holds one Object set once in the constructor; getObject returns it.
 */
package com.dalvevel.oa.event;

public class FanbenEvent {
    private Object object;

    public FanbenEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
