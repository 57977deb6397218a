/*
 * Holds one Object set in the constructor and exposes it through getObject.
 */
package com.dalvevel.oa.event;

public class CantactRenBianJiEvent {
    private Object object;

    public CantactRenBianJiEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
