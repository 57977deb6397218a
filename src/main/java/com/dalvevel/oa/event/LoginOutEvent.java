/*
 * Holds one Object set once in the constructor; getObject returns it.
 */
package com.dalvevel.oa.event;

public class LoginOutEvent {
    private Object object;

    public LoginOutEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
