package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.util.Log;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchScreenInfo;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): the room that a media page leaves at its top for the notch, and the release of the face
 * detection that the template effects share, and the media effect code's log lines (tag and message).
 */
public final class d {

  public static AdaptRegion p(Activity activity, NotchScreenInfo notchInfo) {
    return new AdaptRegion(notchInfo.hasNotch ? notchInfo.notchHeight : 0);
  }

  /** Releases the shared face detection; the stand-in engine (README.md) loads none, so there is nothing to free. */
  public static void B0() {
  }

  /** Info log line of the media effect code. */
  public static void q(String tag, String message) {
    Log.i(tag, message);
  }

  /** Debug log line of the media effect code. */
  public static void H(String tag, String message) {
    Log.d(tag, message);
  }

  /** Warning log line of the media effect code. */
  public static void v(String tag, String message) {
    Log.w(tag, message);
  }

  /** Error log line of the media effect code. */
  public static void b0(String tag, String message) {
    Log.e(tag, message);
  }

  /** Error log line of the media effect code, with the failure. */
  public static void w(String tag, String message, Throwable error) {
    Log.e(tag, message, error);
  }
}
