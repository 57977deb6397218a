/*
 * Carries one untyped object from its constructor, returned as is by getObject.
 */
package com.dalvevel.oa.event;

public class ProjectAddcustEvent {
    private Object object;

    public ProjectAddcustEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
