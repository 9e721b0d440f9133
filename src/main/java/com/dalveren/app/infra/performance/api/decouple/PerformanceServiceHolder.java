/*
 * A static holder for performance services. getPerformanceService returns the value of
 * lazySecondary, built by LazyKt.lazy from PerformanceServiceInitializer and cast to PerformanceService.
 * lazyPrimary and the mutable instance field are exposed for other callers.
 */
package com.dalveren.app.infra.performance.api.decouple;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class PerformanceServiceHolder {
   public static PerformanceBridge instance;
   @NotNull
   public static final Lazy lazyPrimary = LazyKt.lazy(new PrimaryServiceInitializer());
   @NotNull
   public static final Lazy lazySecondary = LazyKt.lazy(new PerformanceServiceInitializer());

   @NotNull
   public static final PerformanceService getPerformanceService() {
      return (PerformanceService)lazySecondary.getValue();
   }
}
