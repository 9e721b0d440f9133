/*
 * Supplies a fresh Cpu2ModuleNoop instance each time call is invoked, through Callable.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.cpu2.Cpu2ModuleNoop;

import java.util.concurrent.Callable;

public final class Cpu2ModuleNoopFactory implements Callable {
   public final Object call() {
      return new Cpu2ModuleNoop();
   }
}
