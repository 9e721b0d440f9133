/*
 * Reads the looper monitor sample rate from the stability config holder each time it is invoked,
 * so no value is cached here.
 */
package com.dalveren.app.apm.ccms;

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.jvm.functions.Function0;

public final class LooperSampleRateProvider implements Function0<Integer> {

   @Override
   public final Integer invoke() {
      return StabilityConfigHolder.getInstance().getInt(-1, "looper_monitor_sample_rate", "shopee_performance-android");
   }
}
