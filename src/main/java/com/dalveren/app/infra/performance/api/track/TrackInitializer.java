/*
 * A contract for setting up tracking with a Context and flushing whatever it holds.
 */
package com.dalveren.app.infra.performance.api.track;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface TrackInitializer {
   void initialize(@NotNull Context context);

   void flush();
}
