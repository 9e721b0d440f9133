/*
 * Callable that creates and returns a fresh PageLoadingModuleNoop instance every time it is
 * called.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.pageloading.PageLoadingModuleNoop;

import java.util.concurrent.Callable;

public final class PageLoadingModuleNoopFactory implements Callable {
   public final Object call() {
      return new PageLoadingModuleNoop();
   }
}
