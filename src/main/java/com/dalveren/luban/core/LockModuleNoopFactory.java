/*
 * Creates a new LockModuleNoop on each call through the Callable interface.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.lock.LockModuleNoop;

import java.util.concurrent.Callable;

public final class LockModuleNoopFactory implements Callable {
   public final Object call() {
      return new LockModuleNoop();
   }
}
