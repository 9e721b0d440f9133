/*
 * Handles navigator failures in three independent steps. First, behind a config flag, it logs the
 * exception to the platform log, SpLogger and APM. Second, it sends a deep-link failure report
 * when the message says navigation was impossible. Third, behind a stability toggle, it sends a
 * RoutingFail monitor event. No step's outcome decides whether another runs.
 */
package com.dalveren.app.application;

import android.util.Log;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.stability.StabilityConfig;
import com.dalveren.app.tracking.splogger.helper.SpLogger;
import com.dalveren.app.ui.proxy.DeepLinkTrackerProxy;
import com.dalveren.logging.LoggingManager;
import com.dalveren.logging.api.monitor.MonitorPlatform;
import com.dalveren.navigator.Navigator;

import java.util.HashMap;

public class NavigationErrorHandler implements Navigator.ErrorListener {
    public Boolean debugEnabled = null;

    public NavigationErrorHandler(AppModule component) {

    }

    @Override
    public void onError(Navigator.NavigationException ex) {
        // The flag is looked up on the first error only and then cached in the field, so a later
        // change in the config store is not seen by this handler instance.
        if (debugEnabled == null) {
            debugEnabled = ShopeeApplication.getInstance().component.getConfigStore().isEnabled("3fb00baa4d6bafed20c76dcaaa8517ca6f3b4a62facdfd82bd13ab3b59bf1a4c");
        }
        if (debugEnabled) {
            // report to the logger and APM
            Log.wtf("[Market Navigator]", ex);
            SpLogger.INSTANCE.logException(ex);
            ApmReporter.getInstance().reportError(ex);
        }

        String strexception = "";
        // Matching is a substring test, so a null exception or null message skips the report; for
        // example, a message "Unable to navigate to x" is reported as a protocol error.
        if (ex != null && ex.getMessage() != null && ex.getMessage().contains("Unable to navigate to")) {
            DeepLinkTrackerProxy.INSTANCE.reportFailure(
                    strexception,
                    DeepLinkTrackerProxy.Source.ROUTER_SDK,
                    DeepLinkTrackerProxy.ErrorType.PROTOCOL_ERROR,
                    ex.getMessage()
            );
        }

        String exceptionMassage = "";
        if (StabilityConfig.instance.isToggleOn(
                exceptionMassage,
                null,
                "291402fb79b10989ab737732854f1c7f2a1b053cedf7b0be31e6dac08234dbe0",
                false)) {
            HashMap<String, String> extras = new HashMap<>();
            // With a null exception or null message the value falls back to the empty string, so
            // the event is still sent with "message" set to "".
            extras.put(
                    "message",
                    ex != null && ex.getMessage() != null ? ex.getMessage() : exceptionMassage
            );
            LoggingManager.monitor.report(MonitorPlatform.NATIVE, "RoutingFail", extras);
        }
    }
}
