package com.dalveren.monitor.trace;

import android.os.Trace;

/**
 * Trace hooks that the build's instrumentation puts around runnables and component callbacks:
 * each pair opens and closes one android.os.Trace section named after the method, its class
 * path and the kind of entry.
 */
public final class TraceHelper {
    private static final int MAX_SECTION_NAME = 127;

    private TraceHelper() {
    }

    public static void begin(String method, String classPath, String kind) {
        String name = kind + ":" + classPath + "#" + method;
        Trace.beginSection(name.length() > MAX_SECTION_NAME ? name.substring(name.length() - MAX_SECTION_NAME) : name);
    }

    public static void end(String method, String classPath, String kind) {
        Trace.endSection();
    }

    public static void beginTrace(String method, String classPath, String kind) {
        begin(method, classPath, kind);
    }

    public static void endTrace(String method, String classPath, String kind) {
        end(method, classPath, kind);
    }

    public static void enter(String method, String classPath, String kind) {
        begin(method, classPath, kind);
    }

    public static void exit(String method, String classPath, String kind) {
        end(method, classPath, kind);
    }
}
