package com.dalveren.leego.bindingx.core;

/** What the animation bindings need of the platform. */
public class PlatformManager {

  /** Converts lengths between the script's units and the device's pixels. */
  public interface IDeviceResolutionTranslator {

    double webToNative(double value, Object... args);

    double nativeToWeb(double value, Object... args);
  }
}
