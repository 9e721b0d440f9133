package com.dalveren.leego.dre.base;

import android.app.ActivityThread;
import android.content.Context;

/** The context that the DRE modules work in: the application's. */
public final class DREHelper {

  public static final DREHelper INSTANCE = new DREHelper();

  private DREHelper() {
  }

  public Context getContext() {
    return ActivityThread.currentApplication();
  }
}
