package com.dalveren.autotracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * An auto page view that a web page reports: {"timestamp": ms, "info": {"auto_view_id": page,
 * "data": {"auto_pv_common": {...}}}}.
 */
public class AutoViewModel {
    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("info")
    private Info info = new Info();

    public long getTimestamp() {
        return timestamp;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        @SerializedName("auto_view_id")
        private String autoViewId;

        @SerializedName("data")
        private Object data;

        public String getAutoViewId() {
            return autoViewId;
        }

        public Object getData() {
            return data;
        }
    }
}
