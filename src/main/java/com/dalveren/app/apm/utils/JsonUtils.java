package com.dalveren.app.apm.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** JSON helpers of the app's monitoring and tracking. */
public final class JsonUtils {

  private JsonUtils() {
  }

  /** The object as a JSON object, by the given Gson's rules. */
  public static JsonObject toJsonObject(Gson gson, Object value) {
    return gson.toJsonTree(value).getAsJsonObject();
  }
}
