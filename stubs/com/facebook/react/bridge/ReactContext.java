/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.lang.ref.WeakReference;
import java.util.Arrays;

/** The context that modules and views of the React instance run in. */
public class ReactContext extends ContextWrapper {

  private WeakReference<Activity> currentActivity;
  private CatalystInstance catalystInstance;
  private final List<LifecycleEventListener> lifecycleEventListeners = new CopyOnWriteArrayList<>();
  private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
  private boolean resumed;
  private Runnable defaultBackPress;

  public ReactContext(Context base) {
    super(base);
  }

  /** The activity in front that hosts React, or null when none is resumed. */
  public Activity getCurrentActivity() {
    return currentActivity == null ? null : currentActivity.get();
  }

  /** The activity hosts React in front now: the listeners hear of it. */
  public void onHostResume(Activity activity) {
    currentActivity = new WeakReference<>(activity);
    resumed = true;
    for (LifecycleEventListener listener : lifecycleEventListeners) {
      listener.onHostResume();
    }
  }

  /** The activity that hosts React goes to the background: the listeners hear of it. */
  public void onHostPause() {
    resumed = false;
    for (LifecycleEventListener listener : lifecycleEventListeners) {
      listener.onHostPause();
    }
  }

  /**
   * As onHostResume(activity); back presses that JavaScript leaves (here all of them, since no
   * JavaScript runs) go to defaultBackPress, the host activity's own back handling.
   */
  public void onHostResume(Activity activity, Runnable defaultBackPress) {
    this.defaultBackPress = defaultBackPress;
    onHostResume(activity);
  }

  /** The host activity goes to the background: its back handling takes no more presses. */
  public void onHostPause(Activity activity) {
    if (getCurrentActivity() == activity) {
      defaultBackPress = null;
      onHostPause();
    }
  }

  /** The host activity is destroyed: its back handling takes no more presses. */
  public void onHostDestroy(Activity activity) {
    if (getCurrentActivity() == activity) {
      defaultBackPress = null;
      onHostDestroy();
    }
  }

  /** A back press goes to JavaScript first; with no JavaScript here, to the host's default. */
  public void onBackPressed() {
    if (defaultBackPress != null) {
      defaultBackPress.run();
    }
  }

  /** The activity that hosted React is destroyed: the listeners hear of it and it is let go. */
  public void onHostDestroy() {
    resumed = false;
    currentActivity = null;
    for (LifecycleEventListener listener : lifecycleEventListeners) {
      listener.onHostDestroy();
    }
  }

  /**
   * The listener hears when the activity that hosts React resumes or pauses; added while it is in
   * front, it hears of that at once.
   */
  public void addLifecycleEventListener(LifecycleEventListener listener) {
    lifecycleEventListeners.add(listener);
    if (resumed) {
      listener.onHostResume();
    }
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.add(listener);
  }

  /** Hands the result of an activity that the host screen started to the modules that listen. */
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (ActivityEventListener listener : activityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  /** Hands a new intent of the activity that hosts React to the modules that listen. */
  public void onNewIntent(Intent intent) {
    for (ActivityEventListener listener : activityEventListeners) {
      listener.onNewIntent(intent);
    }
  }

  public void removeLifecycleEventListener(LifecycleEventListener listener) {
    lifecycleEventListeners.remove(listener);
  }

  /** The instance whose modules run in this context, once its instance manager has made it. */
  public CatalystInstance getCatalystInstance() {
    return catalystInstance;
  }

  public void setCatalystInstance(CatalystInstance catalystInstance) {
    this.catalystInstance = catalystInstance;
  }

  /**
   * A JavaScript module that native code calls; with no JavaScript here, each call goes to the log
   * (tag "ReactJS") as the module, method and arguments that JavaScript would receive.
   */
  public <T> T getJSModule(Class<T> jsModule) {
    return jsModule.cast(Proxy.newProxyInstance(jsModule.getClassLoader(), new Class<?>[] {jsModule},
        (proxy, method, args) -> {
          if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == args[0]
                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : jsModule.getName();
          }
          Log.i("ReactJS", jsModule.getSimpleName() + "." + method.getName() + " " + Arrays.toString(args));
          return null;
        }));
  }

  /** Runs work on the native modules' queue, which the stand-in keeps on the main thread. */
  public void runOnNativeModulesQueueThread(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
