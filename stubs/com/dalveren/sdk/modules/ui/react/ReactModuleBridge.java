// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.react;

import android.app.Activity;

import com.facebook.react.ReactRootView;

/**
 * A React page that the app shows in a part of a screen (a drawer's page): what the SDK keeps for
 * it, as for a screen's React page, with the root view that runs its module, once attached.
 */
public class ReactModuleBridge extends ReactViewHandler {

  public ReactModuleBridge(Activity activity) {
    super(activity);
  }

  public void attachView(ReactRootView view) {
    rootView = view;
  }
}
