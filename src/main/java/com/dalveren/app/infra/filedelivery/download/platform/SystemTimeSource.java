/*
 * The value comes from the wall clock in milliseconds since the Unix epoch. It can jump when the
 * device time is changed, so it does not suit measuring elapsed intervals.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import org.jetbrains.annotations.NotNull;

import com.dalveren.app.infra.filedelivery.download.api.TimeSource;

/** Real [TimeSource] backed by the system clock. */
public final class SystemTimeSource implements TimeSource {
  @NotNull public static final SystemTimeSource INSTANCE = new SystemTimeSource();

  @Override
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
