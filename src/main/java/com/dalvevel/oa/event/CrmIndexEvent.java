/*
 * Holds one Object set once in the constructor; getObject returns it.
 */
package com.dalvevel.oa.event;

public class CrmIndexEvent {
    private Object object;

    public CrmIndexEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
