/*
 * Holds five string fields describing a tracking event, all starting as empty strings. The
 * three-argument constructor sets page type, operation and target type, leaving page id and page
 * section empty. Setters accept null, but every getter turns a null field into an empty string, so
 * readers never receive null.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

import java.io.Serializable;

public class TrackingEventEntity implements Serializable {
    private String page_id = "";
    private String page_type = "";
    private String operation = "";
    private String page_section = "";
    private String target_type = "";


    public TrackingEventEntity() {
    }

    public TrackingEventEntity(String page_type, String operation, String target_type) {
        this.page_type = page_type;
        this.operation = operation;
        this.target_type = target_type;
    }

    public String getPage_id() {
        // Example: after setPage_id(null) the field holds null, but this getter returns "".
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
