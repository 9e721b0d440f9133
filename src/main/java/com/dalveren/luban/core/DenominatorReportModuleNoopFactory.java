/*
 * Returns a freshly constructed DenominatorReportModuleNoop from every call, as a raw Callable
 * typed as Object.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.denominatorreport.DenominatorReportModuleNoop;

import java.util.concurrent.Callable;

public final class DenominatorReportModuleNoopFactory implements Callable {
   public final Object call() {
      return new DenominatorReportModuleNoop();
   }
}
