// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.app.react;

import android.app.Activity;
import android.os.Bundle;

import com.dalveren.sdk.modules.ui.react.ReactViewContainer;
import com.dalveren.sdk.modules.ui.react.ReactViewHandler;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;

/**
 * The SDK's React module: the handler that keeps a screen's React helpers and permission
 * requests, and the React view that runs a page's module in the React instance that the app built.
 */
public class ReactModule {

  public ReactViewHandler createViewHandler(Activity activity) {
    return new ReactViewHandler(activity);
  }

  /** Runs the page's module in a new root view, with the props as its "propsString". */
  public ReactViewContainer createReactView(Activity activity, ReactViewHandler handler, String pageName, JsonObject props) {
    ReactRootView rootView = new ReactRootView(activity);
    handler.rootView = rootView;
    return createComponent(activity, rootView, pageName, props);
  }

  /** Runs the page's module in the screen's root view, with the props as its "propsString". */
  public ReactViewContainer createComponent(Activity activity, ReactRootView rootView, String pageName, JsonObject props) {
    Bundle properties = new Bundle();
    properties.putString("propsString", props.toString());
    rootView.startReactApplication(ReactInstanceManager.getLatest(), pageName, properties);
    return new ReactViewContainer(rootView);
  }
}
