package cn.tongdun.android.u20b5u20b5ua2u20b2u20b5u20b2u20b2ua2u20b2u20b5u20b2u20b2ua2ua2ua2u20b2u20b2;

import cn.tongdun.android.common.ExceptionReporter;

import com.dalveren.leego.render.common.VVExceptionCallback;

/*
 * Own code of the app that the build outlined into this package (the library holds no such class):
 * hands a failure caught at the named place to the renderer's exception callback, as
 * ExceptionReporter does.
 */
public final class a {

  public static void b(String where, Throwable error, VVExceptionCallback callback) {
    ExceptionReporter.report(where, error, callback);
  }
}
