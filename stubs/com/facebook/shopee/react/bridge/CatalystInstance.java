/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had): the part of it that this app calls, run by the JVM host instead of a JavaScript
 * engine. See README.md, "Stand-ins".
 */
package com.facebook.shopee.react.bridge;

/** The React instance that a context's modules and bundles run in. */
public interface CatalystInstance extends com.facebook.react.bridge.CatalystInstance, JSBundleLoaderDelegate {
}
