/*
 * Constructs and returns a new RNBlockModuleNoop every time call is invoked.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.rnblock.RNBlockModuleNoop;

import java.util.concurrent.Callable;

public final class RNBlockModuleNoopFactory implements Callable {
   public final Object call() {
      return new RNBlockModuleNoop();
   }
}
