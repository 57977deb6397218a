/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class MyLoginCompanyEvent {
    private Object object;

    public MyLoginCompanyEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
