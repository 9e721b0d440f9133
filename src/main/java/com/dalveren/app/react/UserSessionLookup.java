package com.dalveren.app.react;

import com.dalveren.app.manager.UserSessionManager;
import com.dalveren.app.react.dagger2.ReactAppComponent;

import dagger.internal.Preconditions;

/** The user's session from the app's React component, which must hand one out. */
public final class UserSessionLookup {

  public static UserSessionManager requireUserSession(ReactAppComponent component, String componentMessage, String sessionMessage) {
    Preconditions.checkNotNull(component, componentMessage);
    return Preconditions.checkNotNull(component.getUserSessionManager(), sessionMessage);
  }

  private UserSessionLookup() {
  }
}
