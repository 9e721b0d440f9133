package com.dalveren.addon.commonerrorhandler;

/** Hands out the app's common error handler. */
public class CommonErrorHandlerProvider {

  public final CommonErrorHandler handler = new CommonErrorHandler();
}
