/*
 * A contract for a destination that accepts single events, each with a name, category, tag, an
 * optional map and an exposure flag. It also accepts a JSONArray to upload.
 */
package com.dalveren.app.infra.performance.api.track;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public interface TrackEventSink {
   void add(@NotNull String name, @NotNull String category, @NotNull String tag, Map value, boolean isExposure);

   void uploadJson(JSONArray json);
}
