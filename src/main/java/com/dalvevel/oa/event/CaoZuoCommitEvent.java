/*
 * Carries one untyped object from its constructor, returned as is by getObject.
 */
package com.dalvevel.oa.event;

public class CaoZuoCommitEvent {
    private Object object;

    public CaoZuoCommitEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
