package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.ReactPushConfig;

/** One value of the manifest store, kept as JSON under its key. */
public class JsonStore<T> {

  private final SharedPreferences preferences;
  private final String key;
  private final Class<T> type;

  public JsonStore(SharedPreferences preferences, String key, Class<T> type) {
    this.preferences = preferences;
    this.key = key;
    this.type = type;
  }

  /** The value saved last, or null. */
  public T read() {
    String json = preferences.getString(key, null);
    return json == null ? null : ReactPushConfig.gson.fromJson(json, type);
  }

  public void save(T value) {
    preferences.edit().putString(key, ReactPushConfig.gson.toJson(value)).apply();
  }
}
