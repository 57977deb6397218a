/*
 * Keeps the object passed to its constructor in a private field, with no other members.
 */
package com.dalvevel.oa.event;

public class RsQinJiaEvent {
    private Object object;

    public RsQinJiaEvent(Object object) {
        this.object = object;
    }
}
