package com.dalveren.app.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The screen on top of the app's screen stack: a screen that comes to the front is on top, and
 * the one that it covers is told it disappears in the stack, as a screen that comes back on top is
 * told it appears again. The application hears every screen's lifecycle through it.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

  public Activity topActivity;

  /** The screens that have been on top. */
  private final Set<Activity> stacked = Collections.newSetFromMap(new WeakHashMap<>());

  @Override
  public void onActivityResumed(Activity activity) {
    Activity previous = topActivity;
    if (previous == activity) {
      return;
    }
    topActivity = activity;
    if (previous instanceof BaseActivity && !previous.isFinishing()) {
      ((BaseActivity) previous).onDisappearInStack();
    }
    if (!stacked.add(activity) && activity instanceof BaseActivity) {
      ((BaseActivity) activity).onAppearInStack();
    }
  }

  /** The screen in front. */
  public Activity getActivity() {
    return topActivity;
  }

  /** A paused screen stays on top until another comes to the front. */
  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    if (topActivity == activity) {
      topActivity = null;
    }
  }
}
