/*
 * A contract for a named recorder with a start time that takes start and end track entries. name,
 * category and tag must all be non-null; TrackDefaultsKt supplies defaults for the last two.
 */
package com.dalveren.app.infra.performance.api.track;

import org.jetbrains.annotations.NotNull;

public interface TrackRecorder {
   void start();

   long getStartTime();

   @NotNull
   String getName();

   void addTrackEnd(@NotNull String name, @NotNull String category, @NotNull String tag);

   void addTrack(@NotNull String name, @NotNull String category, @NotNull String tag);
}
