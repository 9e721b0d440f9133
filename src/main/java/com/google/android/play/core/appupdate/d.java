package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchScreenInfo;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): the room that a media page leaves at its top for the notch, and the release of the face
 * detection that the template effects share.
 */
public final class d {

  public static AdaptRegion p(Activity activity, NotchScreenInfo notchInfo) {
    return new AdaptRegion(notchInfo.hasNotch ? notchInfo.notchHeight : 0);
  }

  /** Releases the shared face detection; the stand-in engine (README.md) loads none, so there is nothing to free. */
  public static void B0() {
  }
}
