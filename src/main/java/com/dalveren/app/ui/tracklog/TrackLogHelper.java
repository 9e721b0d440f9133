package com.dalveren.app.ui.tracklog;

import com.dalveren.app.data.store.DataStore;

/** Writes a screen's tracking log. */
public class TrackLogHelper {
  public final DataStore dataStore;

  public TrackLogHelper() {
    this(null);
  }

  /** Over the user's stores (the component's getDataStore). */
  public TrackLogHelper(DataStore dataStore) {
    this.dataStore = dataStore;
  }
}
