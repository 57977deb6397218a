/*
 * Holds one Object set in the constructor and exposes it through getObject.
 */
package com.dalvevel.oa.event;

public class WorkAssessListEvent {
    private Object object;

    public WorkAssessListEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
