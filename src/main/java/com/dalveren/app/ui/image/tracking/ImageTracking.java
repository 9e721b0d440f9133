package com.dalveren.app.ui.image.tracking;

import com.dalveren.app.tracking.trackingv3.BiTrackerV3;

/** The image viewer's tracking: its page's v3 tracker, which also tracks the viewer's actions. */
public class ImageTracking {
  public final BiTrackerV3 biTracker;
  public final BiTrackerV3 actionTracker;

  public ImageTracking(BiTrackerV3 biTracker) {
    this.biTracker = biTracker;
    this.actionTracker = biTracker;
  }
}
