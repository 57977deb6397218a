/*
 * Mutable holder for one assessment entry: four strings set together by the constructor and
 * changed one at a time through setters.
 */
package com.dalvevel.oa.model;

public class AddAssessBean {
    private String target;

    /**
     * Arguments go in the order target, target_explain, precent, content_id. None is checked, so
     * nulls are stored as given.
     */
    public AddAssessBean(String target, String target_explain, String precent, String content_id) {
        this.target = target;
        this.target_explain = target_explain;
        this.precent = precent;
        this.content_id = content_id;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget_explain() {
        return target_explain;
    }

    public void setTarget_explain(String target_explain) {
        this.target_explain = target_explain;
    }

    public String getPrecent() {
        return precent;
    }

    public void setPrecent(String precent) {
        this.precent = precent;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    /**
     * These fields are declared after the accessors, but that doesn't matter: the constructor and
     * setters assign them by name.
     */
    private String target_explain;
    private String precent;
    private String content_id;

}
