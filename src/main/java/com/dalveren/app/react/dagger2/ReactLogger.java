/*
 * Adapts the push library's Logger2 interface to the app's logging. Errors always go to SpLogger,
 * and unless they look like network failures they also go to RnPerfTracker and, when the toggle is
 * on, to the APM reporter. Info messages go to SpLogger, critical messages become RN monitor
 * events at CRITICAL priority, and debug messages are dropped.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.util.Logger2;
import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.rn.perf.RnPerfTracker;
import com.dalveren.app.tracking.splogger.helper.SpLogger;
import com.dalveren.app.ui.home.performance.HomePerformanceConfig;

import java.util.HashMap;

public class ReactLogger implements Logger2 {
    public ReactLogger(ReactModule2 reactModule){
    }

    @Override
    public void logError(Throwable throwable) {
        SpLogger.instance.logException(throwable);
        String message = throwable.getMessage();
        // Network failures are neither tracked as RN errors nor reported to APM
        boolean isNetError = false;
        // Network detection is a case-sensitive substring test. For example, "connect timed out"
        // matches, but "Connection refused" does not because of the capital C. A null message is
        // always treated as a non-network error.
        if (null != message && (message.contains("net") || message.contains("host") || message.contains("timeout") || message.contains("connect"))) {
            isNetError = true;
        }
        if(!isNetError) {
            RnPerfTracker.logError(
              "provideLogger_RNLogError",
              throwable,
              null);
        }

        // The cast unboxes, so the toggle value must not be null. An APM report needs both this
        // toggle and a non-network error.
        boolean openApm = (Boolean) HomePerformanceConfig.enableApmErrorReport.getValue();
        if(openApm && !isNetError) {
            ApmReporter.getInstance().report(throwable);
        }
    }

    @Override
    public void info(String message) {
        SpLogger.instance.logInfo("", message);
    }

    @Override
    public void debug(String message) {
    }

    @Override
    public void logCritical(String message) {
        HashMap map = com.airbnb.android.react.maps.i.a("", message);

        RnPerfTracker.instance.logEvent(
            com.dalveren.logging.api.monitor.MonitorType.RN,
            "_RN_critical_log",
            map,
            null,
            com.dalveren.app.rn.perf.LogPriority.CRITICAL);
    }
}
