package com.dalveren.react.sdk.bridge.modules.base;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.react.sdk.activity.ActivityContext;
import com.dalveren.react.sdk.activity.ReactHelperHost;
import com.dalveren.react.sdk.activity.ReactHost;
import com.dalveren.react.sdk.activity.ReactSdkActivity;

/**
 * A React module that keeps a helper of type T on each React screen that hosts it (made on first
 * use, under the module's name); a call acts only for the React view that is active on that screen.
 */
public abstract class ReactBaseModule<T> extends ReactContextBaseJavaModule {

  public ReactBaseModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /** The helper for a React SDK screen; by default the one for any React screen. */
  public T initHelper(ReactSdkActivity activity) {
    return initHelper((ActivityContext) activity);
  }

  /** The helper for a React screen; a module that works on other screens makes one. */
  public T initHelper(ActivityContext activityContext) {
    throw new UnsupportedOperationException(getName() + " makes its helper for React SDK screens only");
  }

  /** The helper of the React screen in front, or null when no React screen is in front. */
  @SuppressWarnings("unchecked")
  public T getHelper() {
    Activity activity = getCurrentActivity();
    if (!(activity instanceof ReactHelperHost) || !(activity instanceof ActivityContext)) {
      return null;
    }
    ReactHelperHost host = (ReactHelperHost) activity;
    T helper = (T) host.getHelper(getName());
    if (helper == null) {
      helper = activity instanceof ReactSdkActivity
          ? initHelper((ReactSdkActivity) activity) : initHelper((ActivityContext) activity);
      if (helper instanceof ReactBridgeHelper) {
        host.putHelper(getName(), (ReactBridgeHelper) helper);
      }
    }
    return helper;
  }

  /** Whether the React view of this tag is the active one of the screen in front. */
  protected boolean isMatchingReactTag(int reactTag) {
    Activity activity = getCurrentActivity();
    return activity instanceof ReactHost && ((ReactHost) activity).isActiveReactTag(reactTag);
  }
}
