/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

import java.util.Map;

/** Creates and updates one kind of native view for JavaScript. */
public abstract class ViewManager<T extends View, C> {

  public abstract String getName();

  public abstract T createViewInstance(ThemedReactContext reactContext);

  /** The views' events that JavaScript registers handlers for, by event name. */
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    return null;
  }

  /** The views' events that bubble to JavaScript's handlers, by event name. */
  public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
    return null;
  }

  /** The commands that JavaScript sends to the views, by name. */
  public Map<String, Integer> getCommandsMap() {
    return null;
  }

  /** JavaScript has set the properties of one update on the view. */
  public void onAfterUpdateTransaction(T view) {
  }

  /** JavaScript no longer shows the view: the manager lets it go. */
  public void onDropViewInstance(T view) {
  }

  /** Runs a command of JavaScript on a view. */
  public void receiveCommand(T view, int commandId, ReadableArray args) {
  }
}
