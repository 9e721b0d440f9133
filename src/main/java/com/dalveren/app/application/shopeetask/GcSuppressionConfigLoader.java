/*
 * Reads the android_gc_suppression stability config string and parses it into a
 * GcSuppressionConfig with the owner's lazily held Gson. Any failure, from fetching through
 * parsing, yields null. Non-public builds also print the stack trace.
 */
package com.dalveren.app.application.shopeetask;

import com.google.gson.Gson;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;
import com.dalveren.shook.config.GcSuppressionConfig;

import kotlin.jvm.functions.Function0;

public final class GcSuppressionConfigLoader implements Function0 {

  public final GcSuppressionSetup owner;

  public GcSuppressionConfigLoader(GcSuppressionSetup owner) {
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    final GcSuppressionSetup owner = this.owner;
    GcSuppressionConfig config;
    try {
      final String raw = StabilityConfigHolder.get().getString("android_gc_suppression", "shopee_performance-android", "");
      config = ((Gson) owner.gsonLazy.getValue()).fromJson(raw, GcSuppressionConfig.class);
    } catch (Throwable e) {
      if (!BuildConfig2.FOR_PUBLIC) {
        e.printStackTrace();
      }
      config = null;
    }
    return config;
  }
}
