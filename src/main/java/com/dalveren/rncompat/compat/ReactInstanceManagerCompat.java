package com.dalveren.rncompat.compat;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * A page's React instance manager, whichever React runtime it runs on: React Native's
 * (reactInstanceManager) or the app's own build (reactInstanceManagerV2). Each call goes to the one
 * it holds.
 */
public class ReactInstanceManagerCompat {

  public final ReactInstanceManager reactInstanceManager;
  public final com.facebook.shopee.react.ReactInstanceManager reactInstanceManagerV2;

  public ReactInstanceManagerCompat(ReactInstanceManager reactInstanceManager) {
    this.reactInstanceManager = reactInstanceManager;
    this.reactInstanceManagerV2 = null;
  }

  public ReactInstanceManagerCompat(com.facebook.shopee.react.ReactInstanceManager reactInstanceManagerV2) {
    this.reactInstanceManager = null;
    this.reactInstanceManagerV2 = reactInstanceManagerV2;
  }

  public ReactContext getCurrentReactContext() {
    return reactInstanceManager != null
        ? reactInstanceManager.getCurrentReactContext()
        : reactInstanceManagerV2.getCurrentReactContext();
  }

  /** The page is in front; back presses that JavaScript leaves go to the handler. */
  public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
    if (reactInstanceManager != null) {
      reactInstanceManager.onHostResume(activity, handler);
    } else {
      reactInstanceManagerV2.onHostResume(activity, handler::invokeDefaultOnBackPressed);
    }
  }

  public void onHostPause(Activity activity) {
    if (reactInstanceManager != null) {
      reactInstanceManager.onHostPause(activity);
    } else {
      reactInstanceManagerV2.onHostPause(activity);
    }
  }

  public void onHostDestroy(Activity activity) {
    if (reactInstanceManager != null) {
      reactInstanceManager.onHostDestroy(activity);
    } else {
      reactInstanceManagerV2.onHostDestroy(activity);
    }
  }

  public void onBackPressed() {
    if (reactInstanceManager != null) {
      reactInstanceManager.onBackPressed();
    } else {
      reactInstanceManagerV2.onBackPressed();
    }
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    if (reactInstanceManager != null) {
      reactInstanceManager.onActivityResult(activity, requestCode, resultCode, data);
    } else {
      reactInstanceManagerV2.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void showDevOptionsDialog() {
    if (reactInstanceManager != null) {
      reactInstanceManager.showDevOptionsDialog();
    } else {
      reactInstanceManagerV2.showDevOptionsDialog();
    }
  }
}
