/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had): the part of it that this app calls, run by the JVM host instead of a JavaScript
 * engine. See README.md, "Stand-ins".
 */
package com.facebook.shopee.react.bridge;

/** Runs a bundle file in the React instance. */
public interface JSBundleLoaderDelegate {

  void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously);
}
