/*
 * Forwards non-fatal React Native framework exceptions to the safe mode reporter as critical
 * framework errors.
 */
package com.dalveren.app.react;

import com.facebook.react.util.IExceptionHandler;
import com.dalveren.app.safemode.domain.model.SafeModeErrorType;

import java.util.HashMap;

/**
 * Class which handles exceptions from the RN framework
 *
 */
public final class SafeModeExceptionHandler implements IExceptionHandler {
    @Override
    public final void reportNonFatal(Throwable exception) {
        // No extra data goes with a report: an empty map and null are passed each time.
        com.dalveren.app.safemode.SafeModeReporter.report(exception, SafeModeErrorType.RN_CRITICAL_ERROR_FRAMEWORK, new HashMap<>(), null);
    }
}
