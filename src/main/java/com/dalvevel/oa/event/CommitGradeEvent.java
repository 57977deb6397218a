/*
 * Carries one untyped object from its constructor, returned as is by getObject.
 */
package com.dalvevel.oa.event;

public class CommitGradeEvent {
    private Object object;

    public CommitGradeEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
