package com.dalveren.app.react.dagger2;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.application.lifecycle.AppLifecycleManager;
import com.dalveren.app.application.shopeetask.ConfigProvider;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.manager.UserSessionManager;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.navigator.Navigator;

/**
 * What the app's React setup gives the React screens.
 */
public interface ReactAppComponent {

  ReactInstanceManager getReactInstanceManager();

  Navigator getNavigator();

  UiEventBus getUiEventBus();

  AppLifecycleManager getAppLifecycleManager();

  /** The store of the signed-in account. */
  LoginStore getAccountManager();

  LoginStore getLoginStore();

  UserSessionManager getUserSessionManager();

  SettingsStore getSettingsStore();

  FeatureToggleManager getFeatureToggleManager();

  ActivityTracker getActivityStackManager();

  ConfigProvider getConfigProvider();
}
