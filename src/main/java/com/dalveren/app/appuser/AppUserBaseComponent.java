package com.dalveren.app.appuser;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LocaleStore;
import com.dalveren.app.data.store.RegistrationStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The user component's part about the user: who is signed in, where that is kept, and the user's
 * device and locale.
 */
public interface AppUserBaseComponent {

  /** The signed-in user, read anew on each call. */
  UserInfo userInfo();

  /** The settings that keep the signed-in user. */
  SettingsStore userStore();

  RegistrationStore registrationStore();

  DeviceStore deviceStore();

  /** The locale that the user chose for the app. */
  LocaleStore getLocaleStore();
}
