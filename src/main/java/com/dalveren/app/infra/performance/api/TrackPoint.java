package com.dalveren.app.infra.performance.api;

/**
 * One point that a PerformanceTracker recorded; the tracker hands lists of them out.
 */
public final class TrackPoint {
}
