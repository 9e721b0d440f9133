package com.dalveren.app.util;

import java.util.Collections;
import java.util.List;

/** The regions that this build of the app serves: its package's, Taiwan. */
public final class Regions {

  public static final List<String> ALL = Collections.singletonList("TW");

  private Regions() {}
}
