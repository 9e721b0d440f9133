/*
 * Each invoke reads the LCP monitor callback delay fresh from the stability config and returns it
 * boxed as an Integer, so config changes apply on the next call.
 */
package com.dalveren.app.container.dre.lcp;

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.jvm.functions.Function0;

public final class LcpMonitorDelayCallback implements Function0 {
   @Override
   public final Object invoke() {
      return StabilityConfigHolder.getInstance().getInt(0, "lcp_monitor_callback_delay", "shopee_performance-android");
   }
}
