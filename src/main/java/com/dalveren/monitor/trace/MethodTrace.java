package com.dalveren.monitor.trace;

/** The method trace points that the build wrote into the app's methods; Tracer records them. */
public final class MethodTrace {

  private MethodTrace() {}

  public static void begin(String method, String className, String category) {
    Tracer.begin(method, className, category);
  }

  public static void end(String method, String className, String category) {
    Tracer.end(method, className, category);
  }
}
