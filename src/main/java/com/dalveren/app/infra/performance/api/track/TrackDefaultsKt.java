/*
 * Static helpers that fill in omitted arguments before calling TrackRecorder.addTrack or
 * addTrackEnd.
 */
package com.dalveren.app.infra.performance.api.track;

public final class TrackDefaultsKt {
   public static void addTrack(TrackRecorder recorder, String name, String category, String tag, int mask, Object superCall) {
      if (superCall != null) {
         // A non-null superCall is always rejected; only plain calls with defaults are handled.
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addTrack");
      } else {
         // Mask bit 2 replaces category with "default", and bit 4 replaces tag with "". For
         // example, mask 6 with null category and tag calls recorder.addTrack(name, "default",
         // ""). name is never defaulted.
         if ((mask & 2) != 0) {
            category = "default";
         }

         if ((mask & 4) != 0) {
            tag = "";
         }

         recorder.addTrack(name, category, tag);
      }
   }

   /**
    * This mirrors addTrack, applying the same mask bits before delegating to addTrackEnd.
    */
   public static void addTrackEnd(TrackRecorder recorder, String name, String category, String tag, int mask, Object superCall) {
      if (superCall != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addTrackEnd");
      } else {
         if ((mask & 2) != 0) {
            category = "default";
         }

         if ((mask & 4) != 0) {
            tag = "";
         }

         recorder.addTrackEnd(name, category, tag);
      }
   }
}
