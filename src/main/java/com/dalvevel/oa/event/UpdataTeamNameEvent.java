/*
 * Holds one Object set in the constructor and exposes it through getObject.
 */
package com.dalvevel.oa.event;

public class UpdataTeamNameEvent {
    private Object object;

    public UpdataTeamNameEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
