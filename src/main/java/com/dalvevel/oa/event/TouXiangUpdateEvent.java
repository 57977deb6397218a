/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class TouXiangUpdateEvent {
    private Object object;

    public TouXiangUpdateEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
