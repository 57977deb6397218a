/*
 * Holds one Object set once in the constructor; getObject returns it.
 */
package com.dalvevel.oa.event;

public class LoginEvent {
    private Object object;

    public LoginEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
