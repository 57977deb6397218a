/*
 * Carries one untyped object from its constructor, returned as is by getObject.
 */
package com.dalvevel.oa.event;

public class MessageListEvent {
    private Object object;

    public MessageListEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
