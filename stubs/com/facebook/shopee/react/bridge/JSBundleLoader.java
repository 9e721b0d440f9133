/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had): the part of it that this app calls, run by the JVM host instead of a JavaScript
 * engine. See README.md, "Stand-ins".
 */
package com.facebook.shopee.react.bridge;

/** Loads the first bundle of a React instance when its context is made. */
public abstract class JSBundleLoader {

  /** A loader of the bundle in the file, which it names as sourceURL. */
  public static JSBundleLoader createFileLoader(String fileName, String sourceURL, boolean loadSynchronously) {
    return new JSBundleLoader() {
      @Override
      public String loadScript(JSBundleLoaderDelegate delegate) {
        delegate.loadScriptFromFile(fileName, sourceURL, loadSynchronously);
        return fileName;
      }
    };
  }

  /** Loads the bundle into the delegate and gives its source URL. */
  public abstract String loadScript(JSBundleLoaderDelegate delegate);
}
