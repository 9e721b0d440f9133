package com.dalveren.app.infra.utils.application.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the application's activities and tells its listeners each activity event, and when the
 * app goes to the background (its last started activity stops) or comes back. The app starts in
 * the background.
 */
public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

  /** A listener that waits longer before acting on the background when told to. */
  public interface LongDelayListener {
    void setLongDelayPending();
  }

  private final Application application;
  private final List<AppLifecycleListener> listeners = new CopyOnWriteArrayList<>();
  private int startedActivities;

  public AppLifecycleTracker(Application application) {
    this.application = application;
    application.registerActivityLifecycleCallbacks(this);
  }

  public void addListener(AppLifecycleListener listener) {
    listeners.add(listener);
  }

  /** The next background wait of each listener that has a long one is the long one. */
  public void requestLongDelay() {
    for (AppLifecycleListener listener : listeners) {
      if (listener instanceof LongDelayListener) {
        ((LongDelayListener) listener).setLongDelayPending();
      }
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    for (AppLifecycleListener listener : listeners) {
      listener.onActivityCreated(activity);
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    startedActivities++;
    for (AppLifecycleListener listener : listeners) {
      listener.onActivityStarted(activity);
      if (startedActivities == 1) {
        listener.onAppInForeground(application, activity);
      }
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    for (AppLifecycleListener listener : listeners) {
      listener.onActivityResumed(activity);
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    for (AppLifecycleListener listener : listeners) {
      listener.onActivityPaused(activity);
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    startedActivities = Math.max(0, startedActivities - 1);
    for (AppLifecycleListener listener : listeners) {
      listener.onActivityStopped(activity);
      if (startedActivities == 0) {
        listener.onAppInBackground(application, activity);
      }
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
    for (AppLifecycleListener listener : listeners) {
      listener.onActivityDestroyed(activity);
    }
  }
}
