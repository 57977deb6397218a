/*
 * Carries one untyped object from its constructor, returned as is by getObject.
 */
package com.dalvevel.oa.event;

public class AddCantactQuYuEvent {
    private Object object;

    public AddCantactQuYuEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
