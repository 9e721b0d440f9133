package com.dalveren.leego.render.v2;

import com.dalveren.leego.js.core.exception.ExceptionCallback;

/*
 * Own code of the app that the build outlined into androidx.appcompat.widget (the library holds no such
 * class): hands a throwable to an exception callback, as an exception.
 */
public final class ExceptionCallbackHelper {

  private ExceptionCallbackHelper() {
  }

  public static void onThrowable(Throwable error, ExceptionCallback callback) {
    callback.onException(error instanceof Exception ? (Exception) error : new Exception(error));
  }
}
