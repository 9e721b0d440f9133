package com.dalveren.app.application;

/** The app's module of the user component: the application, which its providers build from. */
public final class AppModule {

  public final ShopeeApplication application;

  public AppModule(ShopeeApplication application) {
    this.application = application;
  }
}
