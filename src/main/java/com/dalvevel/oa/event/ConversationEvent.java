/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class ConversationEvent {
    private Object object;

    public ConversationEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
