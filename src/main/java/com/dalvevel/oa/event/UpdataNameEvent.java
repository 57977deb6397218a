/*
 * Carries one untyped object from its constructor, returned as is by getObject.
 */
package com.dalvevel.oa.event;

public class UpdataNameEvent {
    private Object object;

    public UpdataNameEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
