/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class WorkCheckCountMonthEvent {
    private Object object;

    public WorkCheckCountMonthEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
