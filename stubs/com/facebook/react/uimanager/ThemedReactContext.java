/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.uimanager;

import android.app.Activity;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

/** The context that a view manager makes its views in. */
public class ThemedReactContext extends ReactContext {

  private final ReactApplicationContext reactApplicationContext;

  public ThemedReactContext(ReactApplicationContext reactApplicationContext) {
    super(reactApplicationContext);
    this.reactApplicationContext = reactApplicationContext;
  }

  /** The activity that hosts React, as the app's React context has it. */
  @Override
  public Activity getCurrentActivity() {
    return reactApplicationContext.getCurrentActivity();
  }

  /** The listener hears of the activity that hosts React, as the app's React context tells it. */
  @Override
  public void addLifecycleEventListener(LifecycleEventListener listener) {
    reactApplicationContext.addLifecycleEventListener(listener);
  }

  @Override
  public void removeLifecycleEventListener(LifecycleEventListener listener) {
    reactApplicationContext.removeLifecycleEventListener(listener);
  }

  /** Sends the views' events to JavaScript. */
  public EventDispatcher getEventDispatcher() {
    return new EventDispatcher(reactApplicationContext);
  }
}
