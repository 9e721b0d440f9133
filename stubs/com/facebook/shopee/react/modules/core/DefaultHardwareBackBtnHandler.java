/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had): the part of it that this app calls. See README.md, "Stand-ins".
 */
package com.facebook.shopee.react.modules.core;

/** Handles the back button when JavaScript does not. */
public interface DefaultHardwareBackBtnHandler {

  void invokeDefaultOnBackPressed();
}
