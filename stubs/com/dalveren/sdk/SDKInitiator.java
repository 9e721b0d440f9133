// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk;

import com.dalveren.sdk.modules.app.react.RNModule;

/** The SDK's start: the modules that it sets up for the app. */
public final class SDKInitiator {

  public static final SDKInitiator instance = new SDKInitiator();

  public final RNModule rnModule = new RNModule();

  private SDKInitiator() {
  }
}
