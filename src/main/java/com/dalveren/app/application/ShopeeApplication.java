package com.dalveren.app.application;

import android.app.Application;
import android.content.Intent;

import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.navigator.Navigator;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.ixtefen.android.appkit.eventbus.EventBus;

/**
 * The app's Application, named in the manifest. It keeps the one instance for the static
 * accessors that the rest of the app reads it through.
 */
public class ShopeeApplication extends Application {

  public static ShopeeApplication application;
  public static ShopeeApplication instance;

  /** What the signed-in user's screens get; the user is the one that SettingsStore keeps. */
  public UserComponent userComponent;

  public static ShopeeApplication get() {
    return instance;
  }

  public static ShopeeApplication getInstance() {
    return instance;
  }

  public static ShopeeApplication instance() {
    return instance;
  }

  public static boolean isInitialized() {
    return instance != null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    application = this;
    instance = this;
    FeatureToggleManager toggles = new FeatureToggleManager(this);
    Navigator navigator = new Navigator();
    userComponent = new UserComponent() {
      @Override
      public UserInfo userInfo() {
        return new SettingsStore(ShopeeApplication.this).getUser();
      }

      @Override
      public EventBus eventBus() {
        return EventBus.INSTANCE;
      }

      @Override
      public Navigator navigationHelper() {
        return navigator;
      }

      @Override
      public FeatureToggleManager featureToggleManager() {
        return toggles;
      }
    };
  }

  /** The start-up work that a delayed home start leaves for the home screen; none is deferred here. */
  public void initApp() {
  }

  /** Starts the app again from its launcher screen, in a new task. */
  public void restart(boolean clearTask) {
    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
    if (intent == null) {
      return;
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (clearTask) {
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    startActivity(intent);
  }
}
