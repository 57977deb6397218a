/*
 * Wraps a single untyped payload object, fixed at construction and returned by getObject.
 */
package com.dalvevel.oa.event;

public class WorkTrainPaperPeoEvent {
    private Object object;

    public WorkTrainPaperPeoEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
