/*
 * Formats a byte count as a comma-grouped integer, dividing by 1024 once or twice and appending
 * one of two unit suffixes.
 */
package com.dalveren.livenesscheckaurora.core;

import com.dalveren.livenesscheckaurora.StringDecoder;

public class ByteCountFormatter {

  public static String formatBytes(final long bytes) {
    String suffix;
    if (bytes >= 1024L) {
      suffix = StringDecoder.decode("Mzo=");
    } else {
      return toString(bytes, null);
    }
    // Integer division truncates: 900,000 bytes gives 878 with the first suffix, while 2,000,000
    // gives 1953 and then 1 with the second.
    long result = bytes / 1024L;

    if (result >= 1024L) {
      suffix = StringDecoder.decode("NTo=");
      result /= 1024L;
    }
    return toString(result, suffix);
  }

  // Groups digits in threes with commas and appends the unit suffix, if any.
  private static String toString(final long value, final String suffix) {
    final StringBuilder builder = new StringBuilder(Long.toString(value));
    for (int index = builder.length() - 3; index > 0; index -= 3) {
      builder.insert(index, ',');
    }
    if (suffix != null) {
      builder.append(suffix);
    }
    return builder.toString();
  }
}
