package androidx.appcompat.widget;

import com.dalveren.leego.js.core.exception.ExceptionCallback;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): hands a throwable to an exception callback, as an exception.
 */
public final class c {

  private c() {
  }

  public static void g(Throwable error, ExceptionCallback callback) {
    callback.onException(error instanceof Exception ? (Exception) error : new Exception(error));
  }
}
