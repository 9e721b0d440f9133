package com.dalveren.app.react.dagger2;

import com.dalveren.app.application.lifecycle.AppLifecycleManager;
import com.dalveren.app.application.shopeetask.ConfigProvider;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.manager.UserSessionManager;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.navigator.Navigator;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.ixtefen.reactpush.base.load.BundleLoadManager;
import com.ixtefen.reactpush.core.ReactPushManager;
import com.ixtefen.reactpush.core.SyncPipeline;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.okhttpclient.OkHttpClientProvider;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.manager.FileManager;
import com.dalveren.app.react.sync.SyncStore;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.core.filestorage.FileStorage;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * The app's React setup: its React Native host, which loads the app's React packages, and what the
 * React code shares.
 */
public class AppComponent implements ReactComponent, ReactAppComponent {

  public final ReactModule2 reactModule;
  public final AppUserComponent userComponent;
  public final ReactNativeHost reactNativeHost;
  /** The bundle sync pipeline; none until the bundle sync is set up. */
  public dagger.Lazy<SyncPipeline> bundleSyncManager;
  private final SyncStore syncStore = new SyncStore();
  private final BundleLoadManager bundleManager = new BundleLoadManager();
  private final AppLifecycleManager appLifecycleManager = new AppLifecycleManager();

  public AppComponent(ReactModule2 reactModule, AppUserComponent userComponent) {
    this.reactModule = reactModule;
    this.userComponent = userComponent;
    final ReactPackageProvider packages = new ReactPackageProvider(reactModule);
    this.reactNativeHost = new ReactNativeHost(ShopeeApplication.get()) {
      @Override
      @SuppressWarnings("unchecked")
      protected List<ReactPackage> getPackages() {
        return (List<ReactPackage>) packages.get();
      }
    };
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return reactNativeHost;
  }

  @Override
  public ReactInstanceManager getReactInstanceManager() {
    return reactNativeHost.getReactInstanceManager();
  }

  @Override
  public BundleLoadManager bundleManager() {
    return bundleManager;
  }

  @Override
  public Navigator getNavigator() {
    return userComponent.navigationHelper();
  }

  @Override
  public UiEventBus getUiEventBus() {
    return userComponent.uiEventBus();
  }

  @Override
  public AppLifecycleManager getAppLifecycleManager() {
    return appLifecycleManager;
  }

  @Override
  public LoginStore getAccountManager() {
    return userComponent.getLoginStore();
  }

  @Override
  public LoginStore getLoginStore() {
    return userComponent.getLoginStore();
  }

  @Override
  public UserSessionManager getUserSessionManager() {
    return userComponent.getUserSessionManager();
  }

  @Override
  public SettingsStore getSettingsStore() {
    return userComponent.userStore();
  }

  @Override
  public FeatureToggleManager getFeatureToggleManager() {
    return userComponent.featureToggleManager();
  }

  @Override
  public ActivityTracker getActivityStackManager() {
    return userComponent.activityTracker();
  }

  @Override
  public ConfigProvider getConfigProvider() {
    return ConfigProvider.get(ShopeeApplication.get());
  }

  /** Loads the bundles that pages and JavaScript ask for. */
  public ReactPushManager bundleLoader() {
    return new ReactPushManager(bundleManager);
  }

  public FeatureToggleManager toggles() {
    return new FeatureToggleManager(ShopeeApplication.get());
  }

  public FileStorage fileStorage() {
    return new FileStorage(ShopeeApplication.get());
  }

  public OkHttpClient downloadClient() {
    return OkHttpClientProvider.INSTANCE.getClient();
  }

  public FileManager fileManager() {
    return FileManager.instance;
  }

  public SyncStore syncStore() {
    return syncStore;
  }

  public static final class Builder {

    public AppUserComponent userComponent;
    public ReactModule2 reactModule;
  }
}
