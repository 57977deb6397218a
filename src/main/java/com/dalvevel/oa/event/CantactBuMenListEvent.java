/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class CantactBuMenListEvent {
    private Object object;

    public CantactBuMenListEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
