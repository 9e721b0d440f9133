/*
 * Marker type with no methods; ScheduledTaskHandle implements it around a ScheduledFuture.
 */
package com.dalveren.luban.cpu.core;

public interface CpuTaskHandle {
}
