package com.dalveren.app.react.dagger2;

import android.content.Context;

import com.dalveren.app.BuildConfig;
import com.dalveren.app.application.lifecycle.AppLifecycleManager;
import com.dalveren.app.application.shopeetask.ShopeeTaskHelper;
import com.dalveren.app.react.config.ReactConfig;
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
import com.ixtefen.reactpush.base.download.PluginDownloader;
import com.ixtefen.reactpush.base.load.BaseBundleLoader;
import com.ixtefen.reactpush.base.load.OnDemandBundleLoader;
import com.ixtefen.reactpush.core.ReactPushManager;
import com.ixtefen.reactpush.legacy.load.BundleVerifier;
import com.ixtefen.reactpush.load.ReactBundleLoader;
import com.ixtefen.reactpush.v4.unpack.ImageUnpacker;
import com.ixtefen.reactpush.core.SyncPipeline;
import com.ixtefen.reactpush.base.download.MetaManifestFetcher;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.v3.BundleFilter;
import com.ixtefen.reactpush.v3.data.ManifestConfig;
import com.ixtefen.reactpush.v7.download.ManifestFetcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.okhttpclient.OkHttpClientProvider;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.manager.FileManager;
import com.dalveren.app.react.sync.SyncStore;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.core.filestorage.FileStorage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import dagger.internal.DoubleCheck;

import okhttp3.OkHttpClient;

/**
 * The app's React setup: its React Native host, which loads the app's React packages, and what the
 * React code shares.
 */
public class AppComponent implements ReactComponent, ReactAppComponent {

  public final ReactModule2 reactModule;
  public final AppUserComponent userComponent;
  public final ReactNativeHost reactNativeHost;
  /** The bundle sync pipeline: the syncer that BundleSyncProvider makes, on first use. */
  public dagger.Lazy<SyncPipeline> bundleSyncManager;
  private final SyncStore syncStore = new SyncStore();
  /** The loader of the bundles into the React instance, which runs its base bundle. */
  private final ReactBundleLoader reactLoader;
  /** The bundle load manager that BundleLoadManagerProvider picks, made on first use. */
  private final dagger.Lazy<OnDemandBundleLoader> bundleManager;
  private final AppLifecycleManager appLifecycleManager = new AppLifecycleManager();

  public AppComponent(ReactModule2 reactModule, AppUserComponent userComponent) {
    this.reactModule = reactModule;
    this.userComponent = userComponent;
    final ReactPackageProvider packages = new ReactPackageProvider(reactModule);
    ReactConfig config = ReactConfig.get();
    this.reactLoader = new BaseBundleLoader(config.getBundlePath(), true, false, false, false);
    this.reactNativeHost = new ReactNativeHost(ShopeeApplication.get()) {
      @Override
      @SuppressWarnings("unchecked")
      protected List<ReactPackage> getPackages() {
        return (List<ReactPackage>) packages.get();
      }

      // The instance runs its base bundle through the bundle loader, which hears when its context is ready.
      @Override
      protected ReactInstanceManager createReactInstanceManager() {
        ReactInstanceManager manager = builderWithPackages().setJSBundleLoader(reactLoader).build();
        reactLoader.reactInstanceManager = manager;
        manager.addReactInstanceEventListener(reactLoader);
        return manager;
      }
    };
    // The bundle sync's parts: the React bundles' store and settings, and the manifest fetchers
    // that take the manifest from the bundle server that ReactConfig names.
    ShopeeApplication app = ShopeeApplication.get();
    ManifestStore store = new ManifestStore(app.getSharedPreferences("react_bundles", Context.MODE_PRIVATE),
        ShopeeTaskHelper.enableRnUpdateRateV2.getValue());
    // The same store is what the application's component tells of the bundles in use.
    app.applicationComponent = () -> store;
    ManifestConfig data = new ManifestConfig(config.getBundlePath(), 8,
        app.getResources().getDisplayMetrics().density, "main", 9);
    BundleFilter filter = new BundleFilter(BuildConfig.VERSION_CODE, Collections.emptySet());
    this.bundleSyncManager = DoubleCheck.lazy(new BundleSyncProvider(reactModule, ReactConfig::get,
        userComponent::getUiBase, () -> store, ShopeeApplication::get, () -> filter, () -> data,
        () -> new MetaManifestFetcher(store, config.getManifestUrl(), data, filter),
        () -> new ManifestFetcher(config.getManifestUrl())));
    // The bundle load's parts: the check of the bundles on disk against the store's manifest, the
    // unpacker of the bundles that the app ships (none here) and the downloader of missing ones.
    BundleVerifier verifier = new BundleVerifier(config.getBundlePath(), BuildConfig.VERSION_CODE, store,
        (ThreadPoolExecutor) Executors.newFixedThreadPool(2), false);
    ImageUnpacker unpacker = new ImageUnpacker(app, data, store, BuildConfig.VERSION_CODE, config.getBundlePath(), 0, 0, 0, 0);
    BundleLoadManagerProvider loadManagers = new BundleLoadManagerProvider(reactModule, () -> store, () -> verifier,
        () -> reactLoader, () -> unpacker, ReactConfig::get, () -> new PluginDownloader(reactLoader,
        config.getBundlePath(), config.getBundlePath() + "temp", store, bundleSyncManager.get(), app, false),
        () -> data, () -> null, () -> null);
    // Made on first use, when the React instance that it loads into is built too.
    javax.inject.Provider<OnDemandBundleLoader> loadManager = () -> {
      getReactInstanceManager();
      return (OnDemandBundleLoader) loadManagers.get();
    };
    this.bundleManager = DoubleCheck.lazy(loadManager);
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
  public OnDemandBundleLoader bundleManager() {
    return bundleManager.get();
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
    return new ReactPushManager(bundleManager());
  }

  @Override
  public FeatureToggleManager toggleManager() {
    return toggles();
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
