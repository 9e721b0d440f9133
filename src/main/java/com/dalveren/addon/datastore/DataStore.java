package com.dalveren.addon.datastore;

/**
 * A store of strings by key that React pages share with native code.
 */
public interface DataStore {

  String load(String key);

  void remove(String key);
}
