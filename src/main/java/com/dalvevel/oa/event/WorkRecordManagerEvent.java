/*
 * Holds one untyped payload object, fixed at construction and returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class WorkRecordManagerEvent {
    private Object object;

    public WorkRecordManagerEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
