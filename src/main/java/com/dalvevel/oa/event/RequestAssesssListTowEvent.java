/*
 * Wraps a single Object given at construction and hands it back later through getObject.
 */
package com.dalvevel.oa.event;

public class RequestAssesssListTowEvent {
    private Object object;

    public RequestAssesssListTowEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
