package com.dalveren.monitor.trace;

import android.os.Trace;

/** Method sections in the system trace, named by class and method (at most 127 characters). */
public final class MethodTrace {

  private MethodTrace() {}

  public static void begin(String method, String className, String desc) {
    String name = className + "." + method;
    Trace.beginSection(name.length() > 127 ? name.substring(name.length() - 127) : name);
  }

  public static void end(String method, String className, String desc) {
    Trace.endSection();
  }
}
