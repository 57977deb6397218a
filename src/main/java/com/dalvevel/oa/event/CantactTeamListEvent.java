/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class CantactTeamListEvent {
    private Object object;

    public CantactTeamListEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
