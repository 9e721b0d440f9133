package com.dalveren.rncompat.compat;

import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * A manager of views that hold other views, written once for either React runtime: it makes its
 * views on a compat context, then adds their event emitters, as React does for each view that
 * JavaScript renders.
 */
public abstract class CompatViewGroupManager<T extends ViewGroup> extends ViewGroupManager<T> {

  /** Makes a view; a manager writes this or the themed form below. */
  public T createViewInstance(CompatReactContext context) {
    throw new UnsupportedOperationException(getName() + " makes its views on a themed context");
  }

  public T createViewInstance(CompatThemedReactContext context) {
    return createViewInstance((CompatReactContext) context);
  }

  public void addEventEmitters(CompatReactContext context, T view) {
  }

  public void addEventEmitters(CompatThemedReactContext context, T view) {
    addEventEmitters((CompatReactContext) context, view);
  }

  /** Whether this manager replaces one of the same name that another package registered. */
  public boolean canOverrideExistingModule() {
    return false;
  }

  @Override
  public T createViewInstance(ThemedReactContext reactContext) {
    CompatThemedReactContext context = new CompatThemedReactContext(reactContext);
    T view = createViewInstance(context);
    addEventEmitters(context, view);
    return view;
  }

  /** The app's own React runtime makes the views through the compat defaults. */
  public Object createViewInstance(com.facebook.shopee.react.uimanager.ThemedReactContext reactContext) {
    return CompatViewManagerDefaults.createViewInstance(this, reactContext);
  }

  public void addEventEmitters(com.facebook.shopee.react.uimanager.ThemedReactContext reactContext, T view) {
    CompatViewManagerDefaults.addEventEmitters(this, reactContext, view);
  }
}
