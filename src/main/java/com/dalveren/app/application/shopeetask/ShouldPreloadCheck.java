/*
 * Returns true when either PreloadFlags value is on. The secondary flag is read only when the
 * primary is off.
 */
package com.dalveren.app.application.shopeetask;

import kotlin.jvm.functions.Function0;

public final class ShouldPreloadCheck implements Function0 {

  @Override
  public final Object invoke() {
    return (Boolean) PreloadFlags.primaryEnabled.getValue() || (Boolean) PreloadFlags.secondaryEnabled.getValue();
  }
}
