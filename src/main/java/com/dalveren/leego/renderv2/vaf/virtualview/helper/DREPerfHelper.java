package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import androidx.core.os.TraceCompat;

/*
 * Own code of the app that the build outlined into androidx.core.os (the library holds no such
 * class): the performance helper that marks named sections in the system trace.
 */
public final class DREPerfHelper {

  public static final Companion Companion = new Companion();

  public static final class Companion {

    public static void beginSection(String section) {
      TraceCompat.beginSection(section);
    }

    public static void endSection() {
      TraceCompat.endSection();
    }
  }
}
