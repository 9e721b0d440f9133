/*
 * Callable factory returning a newly created PageExitModuleNoop on each call, typed as Object.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.pageexit.PageExitModuleNoop;

import java.util.concurrent.Callable;

public final class PageExitModuleNoopFactory implements Callable {
   public final Object call() {
      return new PageExitModuleNoop();
   }
}
