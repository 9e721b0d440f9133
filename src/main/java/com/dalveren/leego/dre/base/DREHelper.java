package com.dalveren.leego.dre.base;

import android.content.Context;

/** The application context that the DRE modules work in, set when the engine starts. */
public final class DREHelper {

  public static final DREHelper INSTANCE = new DREHelper();

  private Context context;

  private DREHelper() {
  }

  public Context getContext() {
    return context;
  }
}
