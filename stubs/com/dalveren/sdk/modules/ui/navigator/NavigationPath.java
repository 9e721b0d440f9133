// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.navigator;

/** A page that the SDK's navigator opens: a React Native page, by its module's path. */
public final class NavigationPath {

  public final String rnPath;

  private NavigationPath(String rnPath) {
    this.rnPath = rnPath;
  }

  public static NavigationPath fromRnPath(String rnPath) {
    return new NavigationPath(rnPath);
  }

  /** The page of an app URL: "rn/<module path>" is a React Native page. */
  public static NavigationPath fromUrl(String url) {
    return new NavigationPath(url.startsWith("rn/") ? url.substring(3) : url);
  }
}
