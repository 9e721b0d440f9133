package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;

/*
 * Own code of the app that the build outlined into androidx.activity
 * (the library holds no such class): ends a log line with a number and writes it under the tag.
 */
public final class NumberLogLine {

  public static void appendAndLog(StringBuilder builder, int value, String tag) {
    builder.append(value);
    MediaLogger.info(tag, builder.toString());
  }
}
