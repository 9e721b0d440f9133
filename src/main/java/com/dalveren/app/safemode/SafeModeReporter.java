package com.dalveren.app.safemode;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.safemode.domain.model.SafeModeErrorType;

import java.util.Map;

/**
 * Reports the errors that safe mode counts, under their kind, with their extras.
 */
public final class SafeModeReporter {

  public static void report(Throwable error, SafeModeErrorType type, Map<String, String> extras, String source) {
    ApmReporter.getNonFatalRecorder().reportWithCode(type.name(), error, extras);
  }
}
