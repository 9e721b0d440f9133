/*
 * Initialises the native library loader with the application instance, synchronized on the
 * singleton so concurrent calls run one at a time, and reports any Throwable to APM instead of
 * letting it propagate.
 */
package com.dalveren.app.application;

import com.facebook.soloader.SoLoader;
import com.dalveren.app.apm.ApmReporter;

import org.jetbrains.annotations.NotNull;

public final class SoLoaderHelper {

  @NotNull
  public static final SoLoaderHelper INSTANCE = new SoLoaderHelper();

  public final synchronized void initSoLoader() {
    try {
        SoLoader.init(ShopeeApplication.getInstance(), false);
    } catch (Throwable th) {
        ApmReporter.getInstance().reportError(th);
    }
  }
}
