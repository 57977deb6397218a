/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class DeleteTrainDataEvent {
    private Object object;

    public DeleteTrainDataEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
