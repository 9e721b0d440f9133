/*
 * Both calls share one integer feature id: one answers a boolean, the other builds a CallStarter
 * bound to a Context.
 */
package com.dalveren.chat.sdk;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/** Checks feature flags and creates feature clients. */
public interface ChatFeatureGate {
  boolean isFeatureEnabled(int featureId);

  CallStarter createFeature(int featureId, @NotNull Context context);
}
