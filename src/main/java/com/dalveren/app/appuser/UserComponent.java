package com.dalveren.app.appuser;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LocaleStore;
import com.dalveren.app.data.store.TemplateStore;
import com.dalveren.app.react.modules.ui.pdp.ItemDataStoreHolder;
import com.dalveren.app.util.FeatureToggleManager;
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

  /** The locale that the user chose for the app. */
  LocaleStore getLocaleStore();
}
