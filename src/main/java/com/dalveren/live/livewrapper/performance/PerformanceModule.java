/*
 * Declares an empty final class with no members or behavior.
 */
package com.dalveren.live.livewrapper.performance;

public final class PerformanceModule {}
