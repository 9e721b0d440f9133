/*
 * Builds a new KoomModuleNoop per call, exposing its construction through the raw Callable
 * interface.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.koom.KoomModuleNoop;

import java.util.concurrent.Callable;

public final class KoomModuleNoopFactory implements Callable {
   public final Object call() {
      return new KoomModuleNoop();
   }
}
