package com.dalveren.rncompat.compat;

import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * A view manager written once for either React runtime: it makes its views on a compat context,
 * then adds their event emitters, as React does for each view that JavaScript renders.
 */
public abstract class CompatSimpleViewManager<T extends View> extends ViewManager<T, Object> {

  public abstract T createViewInstance(CompatContext context);

  public void addEventEmitters(CompatContext context, Object view) {
  }

  /** Whether this manager replaces one of the same name that another package registered. */
  public boolean canOverrideExistingModule() {
    return false;
  }

  @Override
  public T createViewInstance(ThemedReactContext reactContext) {
    CompatContext context = new CompatContext(reactContext);
    T view = createViewInstance(context);
    addEventEmitters(context, view);
    return view;
  }
}
