/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class RequestAssesssListEvent {
    private Object object;

    public RequestAssesssListEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
