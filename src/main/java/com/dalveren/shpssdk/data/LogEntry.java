package com.dalveren.shpssdk.data;

import com.dalveren.shpssdk.annotation.Labeled;
import com.dalveren.shpssdk.util.JsonConverter;

/** One installed package as SystemInfoUtils reports it; toString gives its JSON. */
public class LogEntry {
    @Labeled(name = "")
    private long startTime;
    @Labeled(name = "")
    private long endTime;
    @Labeled(name = "")
    private long createdAt;
    @Labeled(name = "")
    private int flags;
    @Labeled(name = "")
    private String url;
    @Labeled(name = "")
    private String message;
    @Labeled(name = "")
    private String extraInfo;
    @Labeled(name = "")
    private String category;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return JsonConverter.toJsonString(this);
    }
}
