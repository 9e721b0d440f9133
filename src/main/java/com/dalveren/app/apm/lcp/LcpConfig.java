package com.dalveren.app.apm.lcp;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Switches of the largest-contentful-paint measuring of pages. */
public final class LcpConfig {

  /** Whether React's render tracker marks when a page's content is drawn; off unless set. */
  public static final Lazy<Boolean> renderTrackerEnabled = LazyKt.lazy(() -> Boolean.FALSE);

  private LcpConfig() {
  }
}
