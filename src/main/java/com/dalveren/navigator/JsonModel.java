package com.dalveren.navigator;

/** A model that the navigator reads and writes as JSON, with Gson's field names. */
public abstract class JsonModel {

  /** Reads the JSON as the given type, with the SDK's shared Gson; malformed JSON throws. */
  public static <T> T fromJson(String json, Class<T> type) {
    return com.dalveren.sdk.util.GsonHolder.gson.fromJson(json, type);
  }
}
