// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

/**
 * The SDK's navigator: it opens a React Native page in the app's React page screen
 * (ReactActivity_), its module by path and the data as the page's props.
 */
public final class Navigator {

  public void navigate(Activity activity, NavigationPath path, JsonObject data) {
    activity.startActivity(new Intent().setClassName(activity, "com.dalveren.app.react.ReactActivity_")
        .putExtra("moduleName", path.rnPath)
        .putExtra("propsEvent", data.toString()));
  }

  public void push(Activity activity, NavigationPath path, JsonObject data) {
    navigate(activity, path, data);
  }
}
