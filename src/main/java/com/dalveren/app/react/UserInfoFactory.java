/*
 * Supplies the user info from the React dependencies, checking first that an account session
 * exists.
 */
package com.dalveren.app.react;

import com.dalveren.app.react.dagger2.ReactDependencies;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import dagger.internal.Preconditions;

public final class UserInfoFactory {
  public static UserInfo provideUserInfo(ReactDependencies component,
      String getAccountSessionNullMessage, String getAccountInfoNullMessage) {
    Object objectNotNull = component.accountSession();
    // The session is only checked, not returned; either null throws NullPointerException with the
    // caller's message.
    Preconditions.checkNotNull(objectNotNull, getAccountSessionNullMessage);
    UserInfo userInfo = component.userInfo();
    Preconditions.checkNotNull(userInfo, getAccountInfoNullMessage);
    return userInfo;
  }
}
