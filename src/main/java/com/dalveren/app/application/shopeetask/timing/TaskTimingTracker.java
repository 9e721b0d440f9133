package com.dalveren.app.application.shopeetask.timing;

/**
 * The start-up tasks' timing tracker that TimingLazyHolder makes once, on first use; nothing reads
 * a member of it yet.
 */
public final class TaskTimingTracker {
}
