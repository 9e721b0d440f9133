package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import com.dalveren.leego.render.common.VVExceptionCallback;

/*
 * Own code of the app that the build outlined into a scrambled package of cn.tongdun.android
 * (the library holds no such class): hands a failure caught at the named place to the renderer's
 * exception callback, as ExceptionReporter does.
 */
public final class RenderExceptionHelper {

  public static void report(String where, Throwable error, VVExceptionCallback callback) {
    ExceptionReporter.report(where, error, callback);
  }
}
