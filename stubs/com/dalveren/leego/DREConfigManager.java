/*
 * Stand-in for the DRE engine: its settings by namespace, of which the app reads the exception
 * callback and the breadcrumb logger; the app sets none here.
 */
package com.dalveren.leego;

import com.dalveren.leego.js.core.exception.ExceptionCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DREConfigManager {
    private static final Map<String, ExceptionCallback> EXCEPTION_CALLBACKS = new ConcurrentHashMap<>();
    private static final Map<String, BreadCrumbLogger> BREAD_CRUMB_LOGGERS = new ConcurrentHashMap<>();

    /** Writes a namespace's steps to the app's breadcrumb log, which crash reports carry. */
    public interface BreadCrumbLogger {
        void logInfo(String message, Object extra);
    }

    private DREConfigManager() {
    }

    public static ExceptionCallback getException(String namespace) {
        return EXCEPTION_CALLBACKS.get(namespace);
    }

    public static BreadCrumbLogger getBreadCrumbLogger(String namespace) {
        return BREAD_CRUMB_LOGGERS.get(namespace);
    }
}
