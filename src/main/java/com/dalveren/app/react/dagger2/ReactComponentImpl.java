package com.dalveren.app.react.dagger2;

import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.inappupdate.impl.InAppUpdateManagerImpl;
import com.dalveren.app.react.ReactActivity3;
import com.dalveren.app.react.ReactPageActivity;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.util.RnRouteChecker;
import dagger.internal.DoubleCheck;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.common.ActionBarWrapper;
import com.dalveren.app.ui.common.AlertDialogHelper;
import com.dalveren.app.ui.common.LoadingHelper;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.garena.ResourceHelper;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.ixtefen.reactpush.base.load.OnDemandBundleLoader;
import com.ixtefen.reactpush.core.ReactPushManager;

import javax.inject.Provider;

/**
 * A React screen's component: what the screen (its activity module) is injected with, made from
 * the app's React component. The React host's parts are the app's.
 */
public final class ReactComponentImpl implements ReactComponent {

  public final ActivityModule activityModule;
  public final ReactAppComponent appComponent;

  public final Provider<ActionBarWrapper> actionBarWrapperProvider;
  public final Provider<AlertDialogHelper> alertDialogHelperProvider;
  public final Provider<ResourceHelper> resourceHelperProvider = () -> ResourceHelper.INSTANCE;
  public final Provider<BiTrackerV3> biTrackerProvider;
  public final Provider<ReactManager> reactManagerProvider = ReactManager::getInstance;
  public final Provider<ReactInstanceManager> reactInstanceManagerProvider;
  public final Provider<ReactConfig> reactConfigProvider = ReactConfig::get;
  public final Provider<ReactPushManager> reactPushManagerProvider;
  public final Provider<PermissionManager> permissionManagerProvider = PermissionManager::new;
  public final Provider<InAppUpdateManagerImpl> inAppUpdateManagerProvider = InAppUpdateManagerImpl::new;
  public final Provider<InAppUpdateAddon> inAppUpdateAddonProvider = InAppUpdateAddon::new;

  public ReactComponentImpl(ActivityModule activityModule, ReactAppComponent appComponent, Object unused) {
    this.activityModule = activityModule;
    this.appComponent = appComponent;
    actionBarWrapperProvider = () -> new ActionBarWrapper(activityModule.getActivity());
    alertDialogHelperProvider = () -> new AlertDialogHelper(activityModule.getActivity());
    biTrackerProvider = () -> new BiTrackerV3(String.valueOf(System.currentTimeMillis()), "rn");
    reactInstanceManagerProvider = appComponent::getReactInstanceManager;
    reactPushManagerProvider = () -> new ReactPushManager(((ReactComponent) appComponent).bundleManager());
  }

  /** Injects a React page screen (ReactActivity3) with what its injected fields name. */
  public void inject(ReactActivity3 activity) {
    activity.appRuntimeProvider = DoubleCheck.lazy(reactManagerProvider);
    activity.reactInstanceManagerProvider = DoubleCheck.lazy(reactInstanceManagerProvider);
    activity.reactConfigProvider = DoubleCheck.lazy(reactConfigProvider);
    activity.reactPushProvider = DoubleCheck.lazy(reactPushManagerProvider);
    activity.trackLogger = trackLogHelper();
    activity.permissionManager = permissionManagerProvider.get();
    activity.activityStack = appComponent.getActivityStackManager();
    activity.inAppUpdateManager = inAppUpdateManagerProvider.get();
    activity.inAppUpdateAddon = inAppUpdateAddonProvider.get();
    activity.featureToggle = appComponent.getFeatureToggleManager();
    activity.pageFilter = new RnRouteChecker(appComponent.getConfigProvider());
  }

  /** Injects a screen that hosts one React page through the SDK (ReactPageActivity). */
  public void inject(ReactPageActivity activity) {
    activity.mReactInstanceManager = reactInstanceManagerProvider.get();
    activity.mActivityTracker = appComponent.getActivityStackManager();
    activity.sensitivePageUtil = new RnRouteChecker(appComponent.getConfigProvider());
  }

  public LoadingHelper loadingHelper() {
    return new LoadingHelper(activityModule.getActivity());
  }

  public TrackLogHelper trackLogHelper() {
    return new TrackLogHelper();
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return ((ReactComponent) appComponent).getReactNativeHost();
  }

  @Override
  public ReactInstanceManager getReactInstanceManager() {
    return appComponent.getReactInstanceManager();
  }

  @Override
  public OnDemandBundleLoader bundleManager() {
    return ((ReactComponent) appComponent).bundleManager();
  }

  @Override
  public com.dalveren.app.util.FeatureToggleManager toggleManager() {
    return ((ReactComponent) appComponent).toggleManager();
  }

  /** Collects the activity module and the app's React component that the screen's component is made from. */
  public static final class Builder {
    public ActivityModule activityModule;
    public ReactAppComponent appComponent;

    public Builder(Object unused) {
    }
  }
}
