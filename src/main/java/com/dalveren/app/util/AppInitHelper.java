package com.dalveren.app.util;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.infra.appcontext.AppContextHolder;

/** What the start-up code needs in place before reporting starts. */
public final class AppInitHelper {

  private AppInitHelper() {}

  /** Code without a Context of its own reads the application from AppContextHolder. */
  public static void prepare() {
    if (AppContextHolder.getInstance().getApplication() == null) {
      AppContextHolder.getInstance().setApplication(ShopeeApplication.getInstance());
    }
  }
}
