/*
 * Carries one untyped payload from its constructor, returned unchanged by getObject.
 */
package com.dalvevel.oa.event;

public class CrmKeHuParentListEvent {
    private Object object;

    public CrmKeHuParentListEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
