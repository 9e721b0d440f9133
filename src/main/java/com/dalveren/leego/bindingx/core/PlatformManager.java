package com.dalveren.leego.bindingx.core;

import android.view.View;

import java.util.Map;

/** What the animation bindings need of the platform: finding views, updating them, and units. */
public class PlatformManager {

  /** Converts lengths between the script's units and the device's pixels. */
  public interface IDeviceResolutionTranslator {

    double webToNative(double value, Object... args);

    double nativeToWeb(double value, Object... args);
  }

  /** Finds the view that an animation's expression names. */
  public interface IViewFinder {
    View findViewBy(String expression, Object... args);
  }

  /** Sets an animated property of a view to its new value, on the UI thread. */
  public interface IViewUpdater {
    void synchronouslyUpdateViewOnUIThread(View view, String property, Object value,
        IDeviceResolutionTranslator resolutionTranslator, Map<String, Object> constantBindings, Object... args);
  }

  private IViewFinder viewFinder;
  private IViewUpdater viewUpdater;
  private IDeviceResolutionTranslator resolutionTranslator;

  public IViewFinder getViewFinder() {
    return viewFinder;
  }

  public IViewUpdater getViewUpdater() {
    return viewUpdater;
  }

  public IDeviceResolutionTranslator getResolutionTranslator() {
    return resolutionTranslator;
  }

  public static class Builder {
    private final PlatformManager manager = new PlatformManager();

    public Builder withViewFinder(IViewFinder viewFinder) {
      manager.viewFinder = viewFinder;
      return this;
    }

    public Builder withViewUpdater(IViewUpdater viewUpdater) {
      manager.viewUpdater = viewUpdater;
      return this;
    }

    public Builder withDeviceResolutionTranslator(IDeviceResolutionTranslator translator) {
      manager.resolutionTranslator = translator;
      return this;
    }

    public PlatformManager build() {
      return manager;
    }
  }
}
