/*
 * Stand-in for the DRE engine: its settings by namespace (the config that the app starts the engine
 * with, its exception callback and breadcrumb logger), of which the app sets none here.
 */
package com.dalveren.leego;

import com.dalveren.leego.js.core.exception.ExceptionCallback;
import com.dalveren.leego.tools.BreadcrumbLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DREConfigManager {
    private static final Map<String, ExceptionCallback> EXCEPTION_CALLBACKS = new ConcurrentHashMap<>();
    private static final Map<String, BreadcrumbLogger> BREAD_CRUMB_LOGGERS = new ConcurrentHashMap<>();
    private static final Map<String, DREConfig> CONFIGS = new ConcurrentHashMap<>();

    private DREConfigManager() {
    }

    public static ExceptionCallback getException(String namespace) {
        return EXCEPTION_CALLBACKS.get(namespace);
    }

    public static BreadcrumbLogger getBreadCrumbLogger(String namespace) {
        return BREAD_CRUMB_LOGGERS.get(namespace);
    }

    public static DREConfig getHummerConfig(String namespace) {
        return CONFIGS.get(namespace);
    }
}
