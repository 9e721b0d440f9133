// Stand-in for the app's user module of the maker's SDK, over its sign-in service, which can't be
// had: the called members only.
package com.dalveren.app.sdk.modules;

/** The signed-in user, as the SDK's user module gives it: no one signs in here, so the name is empty. */
public final class AppUserInfoModule {

  public final UserSession userSession = new UserSession();

  /** The session of the user signed in. */
  public static final class UserSession {
    public String username = "";
  }
}
