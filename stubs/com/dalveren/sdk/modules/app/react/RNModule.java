// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.app.react;

import com.facebook.react.ReactInstanceManager;

/** The SDK's React Native module: the React instance that the app runs. */
public class RNModule {

  /** The instance manager that the app built last, or null before it built one. */
  public ReactInstanceManager getReactInstanceManager() {
    return ReactInstanceManager.getLatest();
  }
}
