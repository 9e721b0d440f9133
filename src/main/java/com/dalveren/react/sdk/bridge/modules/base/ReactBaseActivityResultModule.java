package com.dalveren.react.sdk.bridge.modules.base;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.react.sdk.activity.ActivityEventSource;
import com.dalveren.react.sdk.activity.ActivityHelper;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.activity.ReactHelperHost;
import com.dalveren.react.sdk.activity.ReactHost;

/**
 * A React module that takes its screen's activity results, with a helper of type T that the
 * screen in front keeps under the module's name (made on first use); a call acts only for the
 * React view that is active on that screen.
 */
public abstract class ReactBaseActivityResultModule<T extends ReactBridgeHelper>
    extends ReactContextBaseJavaModule {

  public ReactBaseActivityResultModule(ReactApplicationContext reactContext) {
    super(reactContext);
    reactContext.addActivityEventListener(new ActivityEventListener() {
      @Override
      public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ReactBaseActivityResultModule.this.onActivityResult(requestCode, resultCode, data);
      }

      @Override
      public void onNewIntent(Intent intent) {
        ReactBaseActivityResultModule.this.onNewIntent(intent);
      }
    });
  }

  /** The helper for the screen's activity events; a module that takes no React screen's part makes one. */
  public T initHelper(ActivityEventSource activityEventListener) {
    throw new UnsupportedOperationException(getName() + " makes its helper for React screens only");
  }

  /** The helper for a React screen; by default the one for its activity events. */
  public T initHelper(ActivityHelper activityHelper) {
    return initHelper(new ActivityEventSource(activityHelper.getContext()));
  }

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  public abstract void onNewIntent(Intent intent);

  /** The helper of the screen in front, or null when no React screen is in front. */
  @SuppressWarnings("unchecked")
  public T getHelper() {
    Activity activity = getCurrentActivity();
    if (activity instanceof IReactHost && !(activity instanceof ReactHelperHost)) {
      // a React page screen keeps the helpers of either runtime (CompatHelperBase) by name
      IReactHost pageHost = (IReactHost) activity;
      T helper = (T) pageHost.getHelper(getName());
      if (helper == null) {
        helper = initHelper(activity instanceof ActivityHelper ? (ActivityHelper) activity : () -> activity);
        if (helper instanceof CompatHelperBase) {
          pageHost.putHelper(getName(), (CompatHelperBase) helper);
        }
      }
      return helper;
    }
    if (!(activity instanceof ReactHelperHost)) {
      return null;
    }
    ReactHelperHost host = (ReactHelperHost) activity;
    T helper = (T) host.getHelper(getName());
    if (helper == null) {
      helper = initHelper(activity instanceof ActivityHelper ? (ActivityHelper) activity : () -> activity);
      host.putHelper(getName(), helper);
    }
    return helper;
  }

  /** The tag of the active React view of the screen in front, or 0 when no React screen is in front. */
  public int getReactTag() {
    Activity activity = getCurrentActivity();
    return activity instanceof ReactHost ? ((ReactHost) activity).getReactTag() : 0;
  }

  /** Whether the React view of this tag is the active one of the screen in front. */
  protected boolean isMatchingReactTag(int reactTag) {
    Activity activity = getCurrentActivity();
    return activity instanceof ReactHost && ((ReactHost) activity).isActiveReactTag(reactTag);
  }
}
