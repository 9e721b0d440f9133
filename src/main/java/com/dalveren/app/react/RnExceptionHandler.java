package com.dalveren.app.react;

/**
 * Takes the exceptions that React Native reports.
 */
public class RnExceptionHandler implements com.facebook.react.util.ExceptionReporter.ExceptionHandler {
}
