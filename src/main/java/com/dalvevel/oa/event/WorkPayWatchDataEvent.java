/*
 * Wraps one untyped payload object, set at construction and only read afterwards.
 */
package com.dalvevel.oa.event;

public class WorkPayWatchDataEvent {
    private Object object;

    public WorkPayWatchDataEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
