/*
 * Holds one untyped payload object, set at construction and only read afterwards.
 */
package com.dalvevel.oa.event;

public class ZhuCheEvent {
    private Object object;

    public ZhuCheEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
