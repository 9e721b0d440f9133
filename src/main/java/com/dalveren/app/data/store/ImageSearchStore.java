package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The image search's switches: whether the hint over the detected object's box is still to be
 * shown, for a search of the camera's photo (searchHint) and of a local image (localSearchHint).
 */
public class ImageSearchStore {

  /** A switch kept in the store's preferences; on until it is set off. */
  public static final class Switch {
    private final SharedPreferences prefs;
    private final String key;

    Switch(SharedPreferences prefs, String key) {
      this.prefs = prefs;
      this.key = key;
    }

    public boolean get() {
      return prefs.getBoolean(key, true);
    }

    public void set(boolean value) {
      prefs.edit().putBoolean(key, value).apply();
    }
  }

  public final Switch searchHint;
  public final Switch localSearchHint;

  public ImageSearchStore(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("image_search_store", Context.MODE_PRIVATE);
    searchHint = new Switch(prefs, "search_hint");
    localSearchHint = new Switch(prefs, "local_search_hint");
  }
}
