package com.dalveren.rncompat.compat;

import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * A view manager written once for either React runtime: it makes its views on a compat context,
 * then adds their event emitters, as React does for each view that JavaScript renders. A manager
 * overrides the forms of the two that it needs.
 */
public abstract class CompatSimpleViewManager<T extends View> extends ViewManager<T, Object> {

  public abstract T createViewInstance(CompatThemedReactContext context);

  public void addEventEmitters(CompatThemedReactContext context, Object view) {
  }

  public void addEventEmitters(CompatThemedReactContext context, T view) {
    addEventEmitters(context, (Object) view);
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

  public void addEventEmitters(com.facebook.shopee.react.uimanager.ThemedReactContext reactContext, Object view) {
    CompatViewManagerDefaults.addEventEmitters(this, reactContext, view);
  }
}
