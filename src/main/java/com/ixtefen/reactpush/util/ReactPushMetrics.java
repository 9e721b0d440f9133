package com.ixtefen.reactpush.util;

/**
 * Takes the metrics lines of React push.
 */
public interface ReactPushMetrics {

  void info(String message);

  void error(String message);
}
