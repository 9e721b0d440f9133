/*
 * Process-wide store of launch values keyed by name, shared through the INSTANCE singleton and a
 * static concurrent map.
 */
package com.dalveren.app.application.launch;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class LaunchDataRecorder {

    @NotNull
    public static final LaunchDataRecorder INSTANCE = new LaunchDataRecorder();

    @NotNull
    public static final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    /**
     * Strings and Booleans are stored as given, any other Number as a double, e.g. Integer 5
     * becomes 5.0; other types are silently ignored, and a repeated key overwrites the earlier
     * value.
     */
    public final void record(@NotNull Object value, @NotNull String key) {
        if (!(value instanceof String) && !(value instanceof Boolean)) {
            if (value instanceof Number) value = ((Number) value).doubleValue();
            else {
                return;
            }
        }

        values.put(key, value);
    }
}
