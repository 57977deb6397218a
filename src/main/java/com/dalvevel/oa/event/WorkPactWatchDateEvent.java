/*
 * Holds one untyped payload object, set at construction and only read afterwards.
 */
package com.dalvevel.oa.event;

public class WorkPactWatchDateEvent {
    private Object object;

    public WorkPactWatchDateEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
