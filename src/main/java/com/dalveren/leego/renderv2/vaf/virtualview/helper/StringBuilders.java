package com.dalveren.leego.renderv2.vaf.virtualview.helper;

/*
 * Own code of the app that the build outlined into android.support.v4.media (the library holds no
 * such class): starts a string builder with a first part.
 */
public final class StringBuilders {

  public static StringBuilder startWith(String first) {
    return new StringBuilder(first);
  }
}
