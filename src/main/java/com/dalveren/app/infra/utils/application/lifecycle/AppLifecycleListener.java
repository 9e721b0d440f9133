package com.dalveren.app.infra.utils.application.lifecycle;

import android.app.Activity;
import android.app.Application;

/** Hears the app's activities, and the app as a whole going to the background and back. */
public interface AppLifecycleListener {

  void onActivityCreated(Activity activity);

  void onActivityStarted(Activity activity);

  void onActivityResumed(Activity activity);

  void onActivityPaused(Activity activity);

  void onActivityStopped(Activity activity);

  void onActivityDestroyed(Activity activity);

  /** The last started activity stopped. */
  void onAppInBackground(Application application, Activity activity);

  /** An activity started while none was. */
  void onAppInForeground(Application application, Activity activity);
}
