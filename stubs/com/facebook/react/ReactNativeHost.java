/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.ReactContext;

import java.util.List;

/** Builds the app's instance manager, once, from the packages that the app lists. */
public abstract class ReactNativeHost {

  private final Application application;
  private ReactInstanceManager instanceManager;

  protected ReactNativeHost(Application application) {
    this.application = application;
  }

  protected abstract List<ReactPackage> getPackages();

  public synchronized ReactInstanceManager getReactInstanceManager() {
    if (instanceManager == null) {
      instanceManager = createReactInstanceManager();
    }
    return instanceManager;
  }

  protected ReactInstanceManager createReactInstanceManager() {
    return builderWithPackages().build();
  }

  /** A builder of the instance for the application, with the packages that the app lists. */
  protected ReactInstanceManagerBuilder builderWithPackages() {
    ReactInstanceManagerBuilder builder = ReactInstanceManager.builder().setApplication(application);
    for (ReactPackage reactPackage : getPackages()) {
      builder.addPackage(reactPackage);
    }
    return builder;
  }

  public ReactContext getCurrentReactContext() {
    return getReactInstanceManager().getCurrentReactContext();
  }
}
