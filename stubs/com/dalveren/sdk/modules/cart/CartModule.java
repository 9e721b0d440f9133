// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.cart;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;

/** The SDK's cart module: it opens the app's cart page (the React Native cart) over a screen. */
public final class CartModule {

  static final String CART_PAGE = "@shopee-rn/cart/CART";

  public void open(Activity activity) {
    SdkRegistry.instance.navigator.navigate(activity, NavigationPath.fromRnPath(CART_PAGE), new JsonObject());
  }
}
