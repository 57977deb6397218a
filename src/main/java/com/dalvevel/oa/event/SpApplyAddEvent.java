/*
 * Carries one untyped object from its constructor, returned as is by getObject.
 */
package com.dalvevel.oa.event;

public class SpApplyAddEvent {
    private Object object;

    public SpApplyAddEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
