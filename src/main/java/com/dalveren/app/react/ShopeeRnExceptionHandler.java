package com.dalveren.app.react;

/**
 * Takes the exceptions that the app's own React runtime reports.
 */
public class ShopeeRnExceptionHandler implements com.facebook.shopee.react.util.ExceptionReporter.ExceptionHandler {
}
