package com.ixtefen.reactpush.track;

/**
 * Tracks bundle syncs, reporting to the given tracker.
 */
public final class SyncTracker {

  public final EventTracker reporter;

  public SyncTracker(EventTracker reporter) {
    this.reporter = reporter;
  }
}
