/*
 * Produces a new LaunchModuleNoop each time call runs; nothing is cached between calls.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.launch.LaunchModuleNoop;

import java.util.concurrent.Callable;

public final class LaunchModuleNoopFactory implements Callable {
   public final Object call() {
      return new LaunchModuleNoop();
   }
}
