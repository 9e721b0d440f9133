/*
 * Serializable holder of five string fields that describe one tracked event: page id, page type,
 * operation, page section and target type. Every getter returns an empty string in place of null,
 * so callers can join or send the values without null checks. Setters store the value as given,
 * null included.
 */
package com.dalveren.livequiz.datatracking;

import java.io.Serializable;

public class LiveQuizUpLoadEventEntity implements Serializable {

    private String page_id;
    private String page_type;
    private String operation;
    private String page_section;
    private String target_type;

    /**
     * Example: if page_id was never set or was set to null, this returns "" rather than null.
     */
    public String getPage_id() {
        return page_id == null ? "" : page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getPage_type() {
        return page_type == null ? "" : page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public String getOperation() {
        return operation == null ? "" : operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getPage_section() {
        return page_section == null ? "" : page_section;
    }

    public void setPage_section(String page_section) {
        this.page_section = page_section;
    }

    public String getTarget_type() {
        return target_type == null ? "" : target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }
}
