package com.dalveren.live.livestreaming.anchor;

import java.util.LinkedHashSet;
import java.util.Set;

/*
 * Own code of the app that the build outlined into androidx.core.os (the library holds no such
 * class): the media SDK's business ids. current is the business that uses the effects now; all
 * keeps every business id that has been set.
 */
public final class MediaSdkBusinessIds {

  public static String current;

  public static final Ids all = new Ids();

  private MediaSdkBusinessIds() {
  }

  /** The business ids set so far, in order. */
  public static final class Ids {
    public final Set<String> ids = new LinkedHashSet<>();

    public synchronized void add(String businessId) {
      ids.add(businessId);
    }
  }
}
