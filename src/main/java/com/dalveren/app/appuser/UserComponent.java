package com.dalveren.app.appuser;

import com.dalveren.app.data.store.RegistrationStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.noti.ringtone.RingtoneManager;
import com.dalveren.app.data.store.noti.ringtone.RingtoneStore;
import com.dalveren.app.pushnotification.batchdelete.BatchDeleteHandler;
import com.dalveren.app.ui.notification.oppo.badgecount.OppoBadgeCountManager;

import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LocaleStore;
import com.dalveren.app.data.store.TemplateStore;
import com.dalveren.app.react.modules.ui.pdp.ItemDataStoreHolder;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.navigator.Navigator;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.ixtefen.android.appkit.eventbus.EventBus;

/**
 * What the app gives the code that runs for its user.
 */
public interface UserComponent {

  FeatureToggleManager featureToggles();

  FeatureToggleManager featureToggleManager();

  ItemDataStoreHolder itemDataStoreHolder();

  UserInfo userInfo();

  EventBus eventBus();

  Navigator navigationHelper();

  DeviceStore deviceStore();

  TemplateStore templateStore();

  LifecycleDispatcher lifecycleDispatcher();

  UiEventBus uiEventBus();

  ContextStore contextStore();

  /** The locale that the user chose for the app. */
  LocaleStore getLocaleStore();

  /** The settings that keep the signed-in user. */
  SettingsStore userStore();

  RegistrationStore registrationStore();

  RingtoneStore ringtoneStore();

  /** The notification sounds that the user chose: the ringtone store. */
  RingtoneStore soundStore();

  RingtoneManager getRingtoneManager();

  OppoBadgeCountManager oppoBadgeCountManager();

  BatchDeleteHandler batchDeleteHandler();
}
