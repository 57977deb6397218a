/*
 * Holds one Object set in the constructor and exposes it through getObject.
 */
package com.dalvevel.oa.event;

public class CrmFollowListEvent {
    private Object object;

    public CrmFollowListEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
