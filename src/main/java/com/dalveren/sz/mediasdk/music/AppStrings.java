package com.dalveren.sz.mediasdk.music;

import com.ixtefen.android.appkit.tools.ResourceUtils;

/*
 * Own code of the app that the build outlined into androidx.activity
 * (the library holds no such class): a string of the app's resources, plain or formatted with arguments.
 */
public final class AppStrings {

  public static String getString(int id) {
    return ResourceUtils.getString(id);
  }

  public static String getString(int id, Object... args) {
    return ResourceUtils.getString(id, args);
  }
}
