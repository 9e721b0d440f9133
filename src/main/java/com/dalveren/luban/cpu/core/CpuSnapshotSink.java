/*
 * Callback interface that accepts a CpuSnapshot through provide.
 */
package com.dalveren.luban.cpu.core;

import com.dalveren.luban.cpu.data.CpuSnapshot;

import org.jetbrains.annotations.NotNull;

public interface CpuSnapshotSink {
   void provide(@NotNull CpuSnapshot snapshot);
}
