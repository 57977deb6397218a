/*
 * Holds one Object set in the constructor and exposes it through getObject.
 */
package com.dalvevel.oa.event;

public class ReadMessageEvent {
    private Object object;

    public ReadMessageEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
