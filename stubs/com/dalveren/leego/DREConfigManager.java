/*
 * Stand-in for the DRE engine: its settings by namespace, of which the app reads the exception
 * callback; the app sets none here.
 */
package com.dalveren.leego;

import com.dalveren.leego.js.core.exception.ExceptionCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DREConfigManager {
    private static final Map<String, ExceptionCallback> EXCEPTION_CALLBACKS = new ConcurrentHashMap<>();

    private DREConfigManager() {
    }

    public static ExceptionCallback getException(String namespace) {
        return EXCEPTION_CALLBACKS.get(namespace);
    }
}
