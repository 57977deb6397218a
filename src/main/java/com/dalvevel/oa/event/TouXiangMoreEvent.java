/*
 * Keeps the object passed to its constructor in a private field, with no other members.
 */
package com.dalvevel.oa.event;

public class TouXiangMoreEvent {
    private Object object;

    public TouXiangMoreEvent(Object object) {
        this.object = object;
    }
}
