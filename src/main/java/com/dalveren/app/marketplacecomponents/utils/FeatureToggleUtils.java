/*
 * Checks a named feature toggle through the application singleton's component graph.
 */
package com.dalveren.app.marketplacecomponents.utils;

import androidx.annotation.Keep;

import com.dalveren.app.application.ShopeeApplication;

import org.jetbrains.annotations.NotNull;

@Keep
public final class FeatureToggleUtils {
  /**
   * The toggle manager is resolved on every call, so the application instance must already exist.
   */
  public final boolean isEnabled(@NotNull final String name) {
    return ShopeeApplication.getInstance()
                            .appComponent
                            .featureToggleManager()
                            .isEnabled(name);
  }
}
