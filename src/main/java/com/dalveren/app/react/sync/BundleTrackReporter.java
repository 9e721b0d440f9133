package com.dalveren.app.react.sync;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.reactpush.track.EventTracker;

import java.util.List;

/**
 * Reports the events of bundle syncs and loads to the app's log.
 */
public class BundleTrackReporter implements EventTracker {

  @Override
  public void report(int eventId, List<Double> numbers, List<String> strings) {
    AppLogger.i("BundleTrack " + eventId + " " + numbers + " " + strings);
  }
}
