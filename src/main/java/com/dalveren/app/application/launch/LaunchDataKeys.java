/*
 * Builds fixed key-name tables once at class load: dataKeys holds "d0" up to one less than
 * LaunchTaskStatusCallback.DATA_KEY_COUNT, valueKeys "v0" onward for VALUE_KEY_COUNT; e.g. a count
 * of 3 gives d0, d1, d2.
 */
package com.dalveren.app.application.launch;

import com.dalveren.app.application.shopeetask.LaunchTaskStatusCallback;

import org.jetbrains.annotations.NotNull;

public final class LaunchDataKeys {
    @NotNull
    public static final String[] dataKeys;
    @NotNull
    public static final String[] valueKeys;

    static {
        final int start = LaunchTaskStatusCallback.DATA_KEY_COUNT;
        dataKeys = new String[start];
        for (int i = 0; i < start; i++) {
            dataKeys[i] = "d" + i;
        }
        final int begin = LaunchTaskStatusCallback.VALUE_KEY_COUNT;
        valueKeys = new String[begin];
        for (int i = 0; i < begin; i++) {
            valueKeys[i] = "v" + i;
        }
    }
}
