package com.dalveren.app.application;

import android.app.Application;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/**
 * The app's Application, named in the manifest. It keeps the one instance for the static
 * accessors that the rest of the app reads it through.
 */
public class ShopeeApplication extends Application {

  public static ShopeeApplication application;
  public static ShopeeApplication instance;

  public static ShopeeApplication get() {
    return instance;
  }

  public static ShopeeApplication getInstance() {
    return instance;
  }

  public static ShopeeApplication instance() {
    return instance;
  }

  public static boolean isInitialized() {
    return instance != null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    application = this;
    instance = this;
    AppContextHolder.getInstance().setApplication(this);
  }
}
