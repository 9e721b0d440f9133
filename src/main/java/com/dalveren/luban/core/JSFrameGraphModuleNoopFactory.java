/*
 * Callable whose call creates a fresh JSFrameGraphModuleNoop instance every time, with no shared
 * state.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.jsframegraph.JSFrameGraphModuleNoop;

import java.util.concurrent.Callable;

public final class JSFrameGraphModuleNoopFactory implements Callable {
   public final Object call() {
      return new JSFrameGraphModuleNoop();
   }
}
