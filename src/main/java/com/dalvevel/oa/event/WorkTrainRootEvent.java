/*
 * Carries one int value, set at construction and read back through getMsg.
 */
package com.dalvevel.oa.event;

public class WorkTrainRootEvent {
    private int msg;

    public WorkTrainRootEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
