// Stand-in for the maker's performance monitor, which no registry serves: it measures nothing.
package com.dalveren.monitor.trace;

public final class TraceMonitor {
    public static void begin(String method, String owner, String kind) {
    }

    public static void end(String method, String owner, String kind) {
    }
}
