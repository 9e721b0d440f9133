package com.dalveren.sz.mediasdk.music;

/*
 * Own code of the app that the build outlined into androidx.appcompat (the library holds no such
 * class): appends a value, a label, a number and a label to a log line.
 */
public final class LabelledLogLine {

  public static void append(StringBuilder builder, String value, String label, int number, String nextLabel) {
    builder.append(value).append(label).append(number).append(nextLabel);
  }
}
