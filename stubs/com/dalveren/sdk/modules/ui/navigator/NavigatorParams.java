// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.navigator;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Reads a screen's navigation data, the JSON text that NavigatorIntents puts in its intent. */
public final class NavigatorParams {

  private NavigatorParams() {
  }

  /** The data as a JSON object; an empty one when the intent carries none or no object. */
  public static JsonObject fromIntent(Intent intent) {
    String data = intent == null ? null : intent.getStringExtra("NAVIGATION_DATA_INTENT_KEY");
    if (data != null) {
      try {
        JsonElement json = JsonParser.parseString(data);
        if (json.isJsonObject()) {
          return json.getAsJsonObject();
        }
      } catch (RuntimeException e) {
        // not JSON: no data
      }
    }
    return new JsonObject();
  }
}
