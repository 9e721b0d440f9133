// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk;

/** The SDK's modules, which the app's features take from it. */
public final class SdkRegistry {

  public static final SdkRegistry instance = new SdkRegistry();

  /** The SDK's account module, which the YouTube account takes; no member of it is called. */
  public final Object accountModule = new Object();

  /** The Instagram client that the SDK's sign-in pages use. */
  public final com.dalveren.social.instagram.InstagramClient instagramClient =
      new com.dalveren.social.instagram.InstagramClient();

  /** The SDK's dialogs. */
  public final com.dalveren.sdk.modules.ui.dialog.DialogModule dialogModule =
      new com.dalveren.sdk.modules.ui.dialog.DialogModule();

  /** The app's user module, which gives the user signed in. */
  public final Object userInfoModule = new com.dalveren.app.sdk.modules.AppUserInfoModule();

  /** The SDK's navigator, which opens the app's pages. */
  public final com.dalveren.sdk.modules.ui.navigator.Navigator navigator =
      new com.dalveren.sdk.modules.ui.navigator.Navigator();

  /** The SDK's cart module, which opens the cart page. */
  public final com.dalveren.sdk.modules.cart.CartModule cartModule =
      new com.dalveren.sdk.modules.cart.CartModule();

  private SdkRegistry() {
  }
}
