package com.dalveren.multifunctionalcamera.react;

import com.facebook.react.common.MapBuilder;

import java.util.Map;

/** The app's outlined helper for a view manager's direct event types. */
public final class DirectEventTypes {

    private DirectEventTypes() {
    }

    /** Adds the event eventName, registered as {key: value}, to the builder's events and builds them. */
    public static Map<String, Object> addDirectEvent(String key, String value, MapBuilder.Builder<String, Object> builder,
            String eventName) {
        return builder.put(eventName, MapBuilder.of(key, value)).build();
    }
}
