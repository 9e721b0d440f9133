package com.ixtefen.reactpush;

import android.util.Log;

import com.ixtefen.reactpush.util.ReactPushMetrics;

/**
 * The default metrics of React push: lines in the log.
 */
public class MetricsProvider implements ReactPushMetrics {

  @Override
  public void info(String message) {
    Log.i("ReactPush", message);
  }

  @Override
  public void error(String message) {
    Log.e("ReactPush", message);
  }
}
