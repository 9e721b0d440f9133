/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

/** What runs the JavaScript bundles that a JSBundleLoader hands it. */
public interface JSBundleLoaderDelegate {

  void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously);
}
