package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;

import java.util.Comparator;

/*
 * Own code of the app that the build outlined into com.google.android.exoplayer2.text.webvtt
 * (the library holds no such class): orders a template's pieces by where they begin on the timeline.
 */
public final class TimeLineRangeOrder {

  public static final Comparator<SSZMediaTimeLineRange> BY_BEGIN =
      (first, second) -> Double.compare(first.getTimeLineBegin(), second.getTimeLineBegin());
}
