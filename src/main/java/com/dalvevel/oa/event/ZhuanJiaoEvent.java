/*
 * Wraps a single untyped payload object, fixed by the constructor and returned by getObject.
 */
package com.dalvevel.oa.event;

public class ZhuanJiaoEvent {
    private Object object;

    public ZhuanJiaoEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
