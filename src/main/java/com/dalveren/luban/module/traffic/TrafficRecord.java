package com.dalveren.luban.module.traffic;

import com.google.gson.JsonObject;

/** A traffic record: its payload holds the record's fields, its id under "recordId" among them. */
public class TrafficRecord {
    private final JsonObject payload;

    public TrafficRecord(JsonObject payload) {
        this.payload = payload;
    }

    public final JsonObject getPayload() {
        return payload;
    }
}
