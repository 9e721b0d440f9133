package com.dalveren.app.safemode;

import android.os.Bundle;

import com.dalveren.app.safemode.domain.model.SafeModeErrorType;

import java.util.HashMap;
import java.util.Map;

/** The errors that safe mode counts: reported with their kind and extras; a critical one is handed on. */
public final class SafeMode {

  public static void reportError(Throwable error, Map<String, String> extras) {
    SafeModeReporter.report(error, SafeModeErrorType.RN_CRITICAL_ERROR_PLATFORM, extras == null ? new HashMap<>() : extras, "react");
  }

  public static void handleCritical(Throwable error, SafeModeErrorType type, Map<String, String> extras, SafeModeCrashHandler handler) {
    SafeModeReporter.report(error, type, extras, "react");
    handler.handle();
  }

  /** The page's module and bundle, and its launch props, as the report's extras. */
  public static Map<String, String> buildExtras(Bundle props, String moduleName, String bundleName) {
    Map<String, String> extras = new HashMap<>();
    extras.put("moduleName", String.valueOf(moduleName));
    extras.put("bundleName", String.valueOf(bundleName));
    if (props != null) {
      extras.put("propsString", String.valueOf(props.getString("propsString")));
    }
    return extras;
  }

  private SafeMode() {
  }
}
