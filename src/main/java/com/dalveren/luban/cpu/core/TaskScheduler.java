/*
 * Abstracts running Kotlin tasks either after a millisecond delay, returning a handle, or as soon
 * as possible.
 */
package com.dalveren.luban.cpu.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface TaskScheduler {
   @NotNull
   CpuTaskHandle schedule(long delayMs, @NotNull Function0<Unit> task);

   void execute(@NotNull Function0<Unit> task);
}
