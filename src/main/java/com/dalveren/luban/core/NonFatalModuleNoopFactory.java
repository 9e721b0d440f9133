/*
 * Builds a new NonFatalModuleNoop per call through the raw Callable interface.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.nonfatal.NonFatalModuleNoop;

import java.util.concurrent.Callable;

public final class NonFatalModuleNoopFactory implements Callable {
   public final Object call() {
      return new NonFatalModuleNoop();
   }
}
