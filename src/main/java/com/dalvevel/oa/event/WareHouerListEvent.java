/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class WareHouerListEvent {
    private Object object;

    public WareHouerListEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
