package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.ReactPushConfig;

/** One value of the manifest store, kept as JSON under its key. */
public class JsonStore<T> {

  private final SharedPreferences preferences;
  private final String key;
  private final Class<T> type;
  private final T defaultValue;

  public JsonStore(SharedPreferences preferences, String key, Class<T> type) {
    this(preferences, key, type, null);
  }

  public JsonStore(SharedPreferences preferences, String key, Class<T> type, T defaultValue) {
    this.preferences = preferences;
    this.key = key;
    this.type = type;
    this.defaultValue = defaultValue;
  }

  /** The value saved last, or the default. */
  public T read() {
    String json = preferences.getString(key, null);
    return json == null ? defaultValue : ReactPushConfig.gson.fromJson(json, type);
  }

  public void save(T value) {
    preferences.edit().putString(key, ReactPushConfig.gson.toJson(value)).apply();
  }
}
