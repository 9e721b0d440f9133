/*
 * Groups every tuning value of the concurrency runtime into one immutable data class: pool sizing,
 * blocking detection, scene-aware idle detection, grace windows for startup, launch and
 * navigation, anti-starvation limits, slow-task thresholds, tracing and debug switches, and the
 * monitoring hook. It holds no logic beyond default values, so any field can be overridden by
 * named argument or copy() while the others keep their defaults. Debug aids such as the overlay,
 * peak dumps, StrictMode, stack capture and Perfetto events default to off. Tracing and scene
 * detection default to on, and the monitor defaults to NoOpTaskListener.
 */
package com.dalveren.app.infra.concurrency.api

/**
 * poolSize defaults to twice ConcurrencyDefaults.CPU_COUNT, clamped into 4..12: 1 core gives 2,
 * which is raised to 4; 4 cores give 8; 8 cores give 16, which is capped at 12. The three policy
 * tiers each pair a grace period with a longer timeout, shrinking from startup (1500/10000 ms) to
 * launch (1000/3000 ms) to navigation (500/3000 ms). The default maxDeferMs map has entries only
 * for LOW and IDLE, so no other priority has an entry. frameworkPackages includes this library's
 * own package alongside the platform, Kotlin, OkHttp and Okio prefixes.
 */
data class ConcurrencyConfig(
    val poolSize: Int = (2 * ConcurrencyDefaults.CPU_COUNT).coerceIn(4, 12),
    val reservedForUi: Int = 3,
    val backgroundLimit: Int = 2,
    val throttleNormalWhenBusy: Boolean = true,
    val keepAliveSeconds: Long = 30L,

    /**
     * Maximum number of concurrent compensation threads for detected blocking calls.
     */
    val maxBlockingCompensation: Int = 8,

    /**
     * Blocking detection threshold in milliseconds.
     * When a thread exceeds this duration in blocking calls,
     * it is considered blocking.
     * Default: 150ms
     */
    val blockDetectMs: Long = 150L,

    val blockingCheck: BlockingCheckMode = BlockingCheckMode.OFF,
    val blockingCheckDisk: Boolean = false,
    val blockingBaseline: BlockingBaseline? = null,

    // === Activity-aware idle detection settings ===

    /**
     * Enable activity lifecycle callbacks for touch detection.
     * Default: true
     */
    val sceneDetection: Boolean = true,

    /**
     * Delay (ms) after touch release before considering user "idle".
     * Used only when sceneDetection is enabled.
     * Default: 500ms
     */
    val touchReleaseDelayMs: Long = 500L,

    /**
     * Delay (ms) after scroll stops before considering user "idle".
     * Used only when sceneDetection is enabled.
     * Default: 200ms
     */
    val scrollIdleDelayMs: Long = 200L,

    /**
     * Consider scroll "active" for this long after last touch event (ms).
     * Used only when sceneDetection is enabled.
     * Default: 3000ms (3 seconds)
     */
    val scrollAfterTouchWindowMs: Long = 3000L,

    /**
     * The Activity class considered the first screen after success login.
     */
    val firstScreenActivity: Class<out android.app.Activity>? = null,

    /**
     * Activities excluded from launch grace window.
     */
    val launchExcludedActivities: Set<Class<out android.app.Activity>> = emptySet(),

    // === Startup policy (first app launch) ===
    val startupGraceMs: Long = 1500L,
    val startupTimeoutMs: Long = 10_000L,

    // === Launch policy (第2次启动 and subsequent launches) ===
    val launchGraceMs: Long = 1000L,
    val launchTimeoutMs: Long = 3_000L,

    // === Navigation policy (app already started, no waiting on start) ===
    val navigationGraceMs: Long = 500L,
    val navigationTimeoutMs: Long = 3_000L,

    // === Main thread stall detection (for gate skipping) ===
    /**
     * Gate is skipped if CRITICAL/USER_VISIBLE work started in the last [mainStallThresholdMs].
     * Default: 100ms
     */
    val mainStallThresholdMs: Long = 100L,
    /**
     * Interval for sampling main Looper watermark.
     * Default: 100ms
     */
    val mainStallCheckIntervalMs: Long = 100L,
    /**
     * Minimum grace period before skipping is allowed.
     * Default: 200ms
     */
    val mainStallGraceMs: Long = 200L,

    // === Anti-starvation ===
    /**
     * Max defer duration allowed when grace is active, per priority.
     */
    val maxDeferMs: Map<TaskPriority, Long> = mapOf(
        TaskPriority.LOW to 15_000L,
        TaskPriority.IDLE to 60_000L,
    ),

    /**
     * Slow-task thresholds (ms) for queue wait [slowWaitMs]
     * and execution time [slowExecMs].
     * Default: slowWaitMs=500, slowExecMs=1000.
     */
    val slowWaitMs: Long = 500L,
    val slowExecMs: Long = 1000L,

    /**
     * How often CPU utilization summary is emitted per priority, in milliseconds.
     * Default: 60000ms (60 seconds).
     */
    val priorityUsageReportMs: Long = 60_000L,

    /**
     * Framework package prefixes used for second stage blocked-thread filter.
     */
    val frameworkPackages: List<String> = listOf(
        "java.",
        "javax.",
        "jdk.",
        "sun.",
        "kotlin.",
        "kotlinx.",
        "android.",
        "androidx.",
        "com.android.",
        "dalvik.",
        "libcore.",
        "org.conscrypt.",
        "com.android.org.conscrypt.",
        "okio.",
        "okhttp3.",
        "com.dalveren.app.infra.concurrency.",
    ),

    // === Complete tracing infrastructure ===

    /**
     * Enable complete tracing for all tasks (wait + exec events).
     * Default: true
     */
    val traceEnabled: Boolean = true,

    /**
     * Capture the submission stack trace in every trace event.
     */
    val traceStackEnabled: Boolean = false,

    /**
     * Emit Perfetto-compatible events in traceEnabled for profiling.
     */
    val perfettoTraceEnabled: Boolean = false,

    /**
     * Enable a floating debug overlay window that shows real-time runtime state.
     * Default: false.
     */
    val debugOverlay: Boolean = false,

    /**
     * Enable automatic peak Thread dump.
     */
    val peakDumpEnabled: Boolean = false,

    /**
     * Task names that are allowed to create dedicated threads outside the managed pool.
     */
    val dedicatedThreadAllowlist: Set<String> = emptySet(),

    /**
     * Threshold (ms) to report a main-thread lock wait.
     */
    val mainLockWaitReportMs: Long = 16L,

    /**
     * Enable StrictMode in debug.
     */
    val strictMode: Boolean = false,

    /**
     * Debug-only switch to rethrow exceptions from internal callbacks.
     */
    val crashOnTaskError: Boolean = false,

    val taskCircuitBreaker: TaskCircuitBreaker? = null,

    /**
     * Monitoring/telemetry listener used by core lifecycle events.
     */
    val monitor: TaskEventListener = NoOpTaskListener.INSTANCE,
)
