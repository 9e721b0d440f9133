/*
 * Produces a fresh PowerModuleNoop whenever call runs, as a Callable factory.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.power.PowerModuleNoop;

import java.util.concurrent.Callable;

public final class PowerModuleNoopFactory implements Callable {
   public final Object call() {
      return new PowerModuleNoop();
   }
}
