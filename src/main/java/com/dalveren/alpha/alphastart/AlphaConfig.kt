package com.dalveren.alpha.alphastart

/** Switches of the launch tracing: which kinds of work Tracer records, and its clock. */
object AlphaConfig {
    @JvmField var useUptime = true
    @JvmField var stopTracing = false
    @JvmField var traceProvider = true
    @JvmField var traceService = true
    @JvmField var traceBroadcast = true
    @JvmField var traceLifecycle = true
    @JvmField var traceMessage = true
    @JvmField var traceRunnable = true
}
