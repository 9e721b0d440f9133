package com.ixtefen.reactpush;

import android.util.Log;

import com.ixtefen.reactpush.track.EventTracker;

import java.util.List;

/**
 * The default tracker that LoadTracker reports to: lines in the log.
 */
public class SinkProvider implements EventTracker {

  @Override
  public void report(int eventId, List<Double> numbers, List<String> strings) {
    Log.d("ReactPush", eventId + " " + numbers + " " + strings);
  }
}
