/*
 * Each call returns a newly constructed BlockModuleNoop, so this factory never shares an instance.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.block.BlockModuleNoop;

import java.util.concurrent.Callable;

public final class BlockModuleNoopFactory implements Callable {
   public final Object call() {
      return new BlockModuleNoop();
   }
}
