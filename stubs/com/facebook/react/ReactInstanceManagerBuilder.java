/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/** Collects the application and the packages that the app registers. */
public class ReactInstanceManagerBuilder {

  private final List<ReactPackage> packages = new ArrayList<>();
  private Application application;
  private com.facebook.react.bridge.JSBundleLoader bundleLoader;

  public ReactInstanceManagerBuilder setApplication(Application application) {
    this.application = application;
    return this;
  }

  public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
    packages.add(reactPackage);
    return this;
  }

  /** The loader of the bundle that the instance runs when it creates its context. */
  public ReactInstanceManagerBuilder setJSBundleLoader(com.facebook.react.bridge.JSBundleLoader bundleLoader) {
    this.bundleLoader = bundleLoader;
    return this;
  }

  public ReactInstanceManager build() {
    return new ReactInstanceManager(application, packages, bundleLoader);
  }
}
