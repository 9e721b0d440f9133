package com.dalveren.app.react;

/**
 * Own code of the app that the build outlined into androidx.constraintlayout.core.widgets (the
 * library holds no such class): appends a number and a text and returns the whole string.
 */
public final class IntToStringEnd {

  public static String endWith(StringBuilder builder, int value, String text) {
    return builder.append(value).append(text).toString();
  }
}
