/*
 * Carries one untyped object from its constructor, returned as is by its getObject method.
 */
package com.dalvevel.oa.event;

public class WorkFragMyListGenJinEvent {
    private Object object;

    public WorkFragMyListGenJinEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
