package com.dalveren.sz.mediasdk.ui.activity;

/*
 * Own code of the app that the build outlined into androidx.constraintlayout.widget
 * (the library holds no such class): releases the body segmentation that the portrait effects share; the stand-in engine
 * (README.md) loads none, so there is nothing to free.
 */
public final class PortraitSegmentation {

  public static void release() {
  }
}
