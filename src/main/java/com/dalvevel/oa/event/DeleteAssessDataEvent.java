/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class DeleteAssessDataEvent {
    private Object object;

    public DeleteAssessDataEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
