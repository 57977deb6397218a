/*
 * Keeps the object passed to its constructor in a private field, with no other members.
 */
package com.dalvevel.oa.event;

public class MaTeamAndRenYuanEvent {
    private Object object;

    public MaTeamAndRenYuanEvent(Object object) {
        this.object = object;
    }
}
