package com.dalveren.app.react;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.react.dagger2.ReactAppComponent;

import dagger.internal.Preconditions;

/** The login store from the app's React component, which must hand one out. */
public final class LoginStoreLookup {

  public static LoginStore requireLoginStore(ReactAppComponent component, String componentMessage, String storeMessage) {
    Preconditions.checkNotNull(component, componentMessage);
    return Preconditions.checkNotNull(component.getLoginStore(), storeMessage);
  }

  private LoginStoreLookup() {
  }
}
