package com.dalveren.rncompat.compat;

import com.facebook.shopee.react.uimanager.ThemedReactContext;

/**
 * What a compat view manager does when the app's own React runtime makes its views: it makes and
 * joins them on a compat context, as for React Native.
 */
public final class CompatViewManagerDefaults {

  private CompatViewManagerDefaults() {
  }

  public static Object createViewInstance(CompatSimpleViewManager<?> manager, ThemedReactContext context) {
    return manager.createViewInstance(new CompatThemedReactContext(context));
  }

  public static void addEventEmitters(CompatSimpleViewManager<?> manager, ThemedReactContext context, Object view) {
    manager.addEventEmitters(new CompatThemedReactContext(context), view);
  }

  public static Object createViewInstance(CompatViewGroupManager<?> manager, ThemedReactContext context) {
    return manager.createViewInstance(new CompatThemedReactContext(context));
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void addEventEmitters(CompatViewGroupManager manager, ThemedReactContext context, Object view) {
    manager.addEventEmitters(new CompatThemedReactContext(context), (android.view.ViewGroup) view);
  }
}
