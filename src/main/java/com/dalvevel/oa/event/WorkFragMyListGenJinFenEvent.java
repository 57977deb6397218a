/*
 * Holds one Object set in the constructor and exposes it again through getObject.
 */
package com.dalvevel.oa.event;

public class WorkFragMyListGenJinFenEvent {
    private Object object;

    public WorkFragMyListGenJinFenEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
