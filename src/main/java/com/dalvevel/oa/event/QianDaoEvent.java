/*
 * Holds one Object set once in the constructor; getObject returns it.
 */
package com.dalvevel.oa.event;

public class QianDaoEvent {
    private Object object;

    public QianDaoEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
