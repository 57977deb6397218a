/*
 * Holds one untyped payload object, set once by the constructor and read back through getObject.
 */
package com.dalvevel.oa.event;

public class WorkTrainPaperAnswerCardEvent {
    private Object object;

    public WorkTrainPaperAnswerCardEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
