/*
 * Forwards non-fatal exceptions from the HTTP client's reporter hook to the APM reporter, passing
 * the id first and the exception second.
 */
package com.dalveren.app.application;

import com.dalveren.app.apm.ApmReporter;

import okhttp3.NonfatalReporter;

public final class NonfatalExceptionReporter implements NonfatalReporter {
  @Override
  public final void reportException(Exception ex, String uuid) {
        ApmReporter.getInstance().reportNonFatal(uuid, ex);
    }

}
