package com.dalveren.app.react.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalveren.rncompat.compat.ReactInstanceManagerCompat;

/** Follows a React screen's lifecycle for its React host: the last state that the screen reached. */
public final class ReactLifecycleObserver {

  public final Activity activity;
  public final ReactInstanceManagerCompat instanceManager;
  public final boolean keepAlive;
  /** The last lifecycle state that the screen reached. */
  public String state = "created";

  public final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
    @Override
    public void onActivityCreated(@NonNull Activity a, Bundle savedInstanceState) {
      state = "created";
    }

    @Override
    public void onActivityStarted(@NonNull Activity a) {
      state = "started";
    }

    @Override
    public void onActivityResumed(@NonNull Activity a) {
      state = "resumed";
    }

    @Override
    public void onActivityPaused(@NonNull Activity a) {
      state = "paused";
    }

    @Override
    public void onActivityStopped(@NonNull Activity a) {
      state = "stopped";
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity a) {
      state = "destroyed";
    }
  };

  /** The React tag of the page that has mounted, 0 before. */
  public int mountedTag;

  public void onPageMounted(int reactTag) {
    mountedTag = reactTag;
  }

  public ReactLifecycleObserver(Activity activity, ReactInstanceManagerCompat instanceManager, boolean keepAlive) {
    this.activity = activity;
    this.instanceManager = instanceManager;
    this.keepAlive = keepAlive;
  }
}
