/*
 * Callable factory whose call builds and returns a new Storage2ModuleNoop on every invocation.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.storage2.Storage2ModuleNoop;

import java.util.concurrent.Callable;

public final class Storage2ModuleNoopFactory implements Callable {
   public final Object call() {
      return new Storage2ModuleNoop();
   }
}
