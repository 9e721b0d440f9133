/*
 * Forwards non-fatal exceptions from the app's own React runtime, through its IExceptionHandler
 * interface, to the safe mode reporter.
 */
package com.dalveren.app.react;

import com.facebook.shopee.react.util.IExceptionHandler;
import com.dalveren.app.safemode.SafeModeReporter;
import com.dalveren.app.safemode.domain.model.SafeModeErrorType;

import java.util.HashMap;

/**
 * Class which handles exceptions from the RN framework
 *
 */
public final class SafeModeExceptionHandlerV2 implements IExceptionHandler {
	@Override
	public final void reportNonFatal(Throwable exception) {
		// Each exception is sent as a critical framework error with an empty map and null as the
		// extra arguments.
		SafeModeReporter.report(exception, SafeModeErrorType.RN_CRITICAL_ERROR_FRAMEWORK, new HashMap<>(), null);
	}
}
