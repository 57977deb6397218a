/*
 * Holds one Object set once in the constructor; getObject returns it.
 */
package com.dalvevel.oa.event;

public class SpFaQiEvent {
    private Object object;

    public SpFaQiEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
