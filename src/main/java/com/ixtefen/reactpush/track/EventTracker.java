package com.ixtefen.reactpush.track;

import java.util.List;

/**
 * Where the trackers of bundle loads and syncs send their events: an event id with its number and
 * string values.
 */
public interface EventTracker {

  void report(int eventId, List<Double> numbers, List<String> strings);
}
