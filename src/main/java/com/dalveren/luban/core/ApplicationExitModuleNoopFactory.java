/*
 * Callable whose call constructs a new ApplicationExitModuleNoop each time; the result is typed
 * only as Object.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.applicationexit.ApplicationExitModuleNoop;

import java.util.concurrent.Callable;

public final class ApplicationExitModuleNoopFactory implements Callable {
   public final Object call() {
      return new ApplicationExitModuleNoop();
   }
}
