/*
 * Callable factory that hands out a new CpuModuleNoop on every call.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.cpu.CpuModuleNoop;

import java.util.concurrent.Callable;

public final class CpuModuleNoopFactory implements Callable {
   public final Object call() {
      return new CpuModuleNoop();
   }
}
