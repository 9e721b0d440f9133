package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import com.dalveren.leego.render.common.VVExceptionCallback;

/*
 * Own code of the app that the build outlined into cn.tongdun.android.common (the library holds no
 * such class): hands a failure caught at the named place to the renderer's exception callback.
 */
public final class ExceptionReporter {

  private ExceptionReporter() {
  }

  public static void report(String where, Throwable error, VVExceptionCallback callback) {
    callback.onException(new Exception(where + ": " + error, error));
  }
}
