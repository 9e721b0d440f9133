/*
 * Serializable bean describing one uploaded event by page id, page type, operation, page section
 * and target type. Each getter maps an unset (null) field to an empty string, so readers never see
 * null, while each setter stores whatever it is given, null included.
 */
package com.dalveren.sz.sztrackingkit.entity;

import java.io.Serializable;

public class UpLoadEventEntity implements Serializable {

    private String page_id;
    private String page_type;
    private String operation;
    private String page_section;
    private String target_type;

    /**
     * Returns "" instead of null when the field is unset; every other getter here follows the same
     * rule.
     */
    public String getPage_id() {
        return this.page_id == null ? "" : this.page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getPage_type() {
        return this.page_type == null ? "" : this.page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public String getOperation() {
        return this.operation == null ? "" : this.operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getPage_section() {
        return this.page_section == null ? "" : this.page_section;
    }

    public void setPage_section(String page_section) {
        this.page_section = page_section;
    }

    public String getTarget_type() {
        return this.target_type == null ? "" : this.target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

}
