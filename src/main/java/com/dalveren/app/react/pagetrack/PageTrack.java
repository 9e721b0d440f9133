package com.dalveren.app.react.pagetrack;

/**
 * Timestamps of the page start that React pages report.
 */
public final class PageTrack {

  public static final PageTrack instance = new PageTrack();

  /** When the application's base context was attached, in milliseconds; null until then. */
  public static Long attachBaseContextTimestamp;
}
