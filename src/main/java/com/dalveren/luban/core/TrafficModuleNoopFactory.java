/*
 * Returns a new TrafficModuleNoop on every call, acting as a Callable factory for it.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.traffic.TrafficModuleNoop;

import java.util.concurrent.Callable;

public final class TrafficModuleNoopFactory implements Callable {
   public final Object call() {
      return new TrafficModuleNoop();
   }
}
