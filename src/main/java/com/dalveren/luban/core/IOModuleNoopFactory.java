/*
 * Callable factory returning a new IOModuleNoop whenever call is invoked.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.io.IOModuleNoop;

import java.util.concurrent.Callable;

public final class IOModuleNoopFactory implements Callable {
   public final Object call() {
      return new IOModuleNoop();
   }
}
