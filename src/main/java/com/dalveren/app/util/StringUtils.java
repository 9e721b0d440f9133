package com.dalveren.app.util;

/** Text helpers of the app. */
public final class StringUtils {

  private StringUtils() {}

  /** The text without the blank space around it, such as a stack trace's last line break. */
  public static String clean(String text) {
    return text == null ? null : text.trim();
  }
}
