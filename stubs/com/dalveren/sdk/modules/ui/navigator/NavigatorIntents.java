// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.navigator;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

/** Makes the intents of the SDK's navigation: a screen and its data as JSON text. */
public final class NavigatorIntents {

  private NavigatorIntents() {
  }

  public static Intent createIntent(Context context, Class<?> screen, JsonObject data) {
    return new Intent(context, screen).putExtra("NAVIGATION_DATA_INTENT_KEY", data.toString());
  }
}
