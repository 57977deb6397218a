/*
 * Wraps one untyped payload object, set at construction and read back through getObject.
 */
package com.dalvevel.oa.event;

public class WorkSaleReadMessageEvent {
    private Object object;

    public WorkSaleReadMessageEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
