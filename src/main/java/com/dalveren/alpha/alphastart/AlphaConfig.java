package com.dalveren.alpha.alphastart;

/**
 * Switches of the launch framework's tracing: which kinds of component calls Tracer records
 * spans for (all on), whether tracing has stopped, and whether launch times use the uptime clock.
 */
public final class AlphaConfig {
    public static volatile boolean stopTracing = false;
    public static volatile boolean traceProvider = true;
    public static volatile boolean traceService = true;
    public static volatile boolean traceBroadcast = true;
    public static volatile boolean traceLifecycle = true;
    public static volatile boolean traceMessage = true;
    public static volatile boolean traceRunnable = true;
    public static volatile boolean useUptime = true;

    private AlphaConfig() {
    }
}
