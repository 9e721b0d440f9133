/*
 * Returns a new FrameGraphModuleNoop from each call, exposing its construction as a Callable.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.framegraph.FrameGraphModuleNoop;

import java.util.concurrent.Callable;

public final class FrameGraphModuleNoopFactory implements Callable {
   public final Object call() {
      return new FrameGraphModuleNoop();
   }
}
