// Stand-in for the maker's video performance tracer, which no registry serves: the called members
// only. Its sections go to Android's trace, as systrace shows them.
package com.dalveren.videoperf.trace;

import android.os.Trace;

public final class VTrace {

  private VTrace() {
  }

  public static void begin(String category, String name, Object args) {
    Trace.beginSection(category + ":" + name);
  }

  public static void end(String category, Object args) {
    Trace.endSection();
  }
}
