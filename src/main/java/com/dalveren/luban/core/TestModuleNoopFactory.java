/*
 * Callable that returns a new TestModuleNoop instance on each call, never reusing one.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.test.TestModuleNoop;

import java.util.concurrent.Callable;

public final class TestModuleNoopFactory implements Callable {
   public final Object call() {
      return new TestModuleNoop();
   }
}
