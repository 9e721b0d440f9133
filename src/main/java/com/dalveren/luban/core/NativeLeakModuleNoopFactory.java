/*
 * Each invocation of call returns a separate, newly built NativeLeakModuleNoop instance, with no
 * caching.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.nativeleak.NativeLeakModuleNoop;

import java.util.concurrent.Callable;

public final class NativeLeakModuleNoopFactory implements Callable {
   public final Object call() {
      return new NativeLeakModuleNoop();
   }
}
