/*
 * Carries one untyped object from its constructor, returned as is by getObject.
 */
package com.dalvevel.oa.event;

public class FinPassWordEvent {
    private Object object;

    public FinPassWordEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
