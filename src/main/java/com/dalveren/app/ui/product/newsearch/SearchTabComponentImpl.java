/*
 * Builds the dependencies for the search tab screen from an ActivityModule and an
 * AppUserComponent, and injects them into the search activity, its views and shared UI widgets.
 * The constructor wires one Provider per dependency: module factories for activity-level objects,
 * small nested adapters that forward to AppUserComponent getters, and DoubleCheck wrappers where
 * one instance must be reused. Each inject method then reads those providers, or the component's
 * getters, and assigns the results straight into public fields of the target. Dagger's
 * Preconditions.checkNotNull throws a NullPointerException with the given message whenever a
 * component getter returns null.
 */
package com.dalveren.app.ui.product.newsearch;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsAddon;
import com.dalveren.addon.permissions.impl.PermissionChecker;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.NewTrackingFactory;
import com.dalveren.app.activity.NotificationHelperFactory;
import com.dalveren.app.activity.ProvideActionBarFactory;
import com.dalveren.app.activity.ActivityModule_ProvideActivityFactory;
import com.dalveren.app.activity.ActivityModule_ProvideBiTrackerFactory;
import com.dalveren.app.activity.ActivityModule_ProvideUiHelperFactory;
import com.dalveren.app.activity.ActivityModule_ProvideInAppUpdateAddonFactory;
import com.dalveren.app.activity.ActivityModule_ProvideInAppUpdateCheckerFactory;
import com.dalveren.app.activity.ActivityModule_ProvideNavigatorFactory;
import com.dalveren.app.activity.ProvidePermissionsAddonFactory;
import com.dalveren.app.activity.ActivityModule_ProvideProgressControllerFactory;
import com.dalveren.app.activity.ProvideShadowContainerFactory;
import com.dalveren.app.activity.ProvideTrackingInfoFactory;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.domain.interactor.FileServiceInteractor;
import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.app.inappupdate.impl.InAppUpdateChecker;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.actionbar.ActionBarItemView;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.ContextStoreHelper;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.ProgressController;
import com.dalveren.app.ui.common.ShadowContainer;
import com.dalveren.app.ui.common.TrackingInfo;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.newsearch.tabs.SearchTabTrackingHolder;
import com.dalveren.app.ui.product.newsearch.tabs.SearchTabsView;
import com.dalveren.app.ui.product.scam.ScamPopupBase;
import com.dalveren.app.ui.tracklog.TrackLogger;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureFlags;
import com.dalveren.app.util.ImageTrackingHelper;
import com.dalveren.app.util.Navigator2;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class SearchTabComponentImpl
    implements SearchTabComponent {
  /**
   * Source of every user-level dependency. It is read both through the nested provider adapters
   * and directly by the inject methods.
   */
  public final AppUserComponent appUserComponent;

  /**
   * Supplies the Navigator2 that becomes navigator in the activity, search view and avatar view,
   * and util in the scam popup.
   */
  public Provider<Navigator2> toastHelperProvider;

  public Provider<ShadowContainer> contextProvider;

  public Provider<ContextStore> userStoreProvider;

  public Provider<DataStore> dataStoreProvider;

  public Provider<PermissionChecker> permissionsImplProvider;

  public Provider<PermissionsAddon> permissionsAddonProvider;

  public Provider<Activity> activityProvider;

  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  public Provider<ActivityTracker> baseActivityProvider;

  public Provider<InAppUpdateChecker> inAppUpdateProvider;

  public Provider<InAppUpdateAddon> inAppUpdateAddonProvider;

  public Provider<ImageTrackingHelper> fileProvider;

  public Provider<OkHttpClient> okHttpProvider;

  public Provider<ActionBarView> actionBarProvider;

  public Provider<ProgressController> materialTabProvider;

  public Provider<EventBus> sessionProvider;

  public Provider<TrackingInfo> commonProvider;

  public Provider<BiTrackerV3> trackingProvider;

  public SearchTabComponentImpl(ActivityModule activityModuleArg,
                                AppUserComponent appUserComponentArg) {
    this.appUserComponent = appUserComponentArg;

    this.toastHelperProvider =
            ActivityModule_ProvideNavigatorFactory.create(activityModuleArg);

    this.contextProvider =
            ProvideShadowContainerFactory.create(activityModuleArg);

    // These adapters must exist before the permissions factory below, which takes three of them as
    // inputs.
    this.userStoreProvider =
            new UserStoreProvider(appUserComponentArg);

    this.dataStoreProvider =
            new DataStoreProvider(appUserComponentArg);

    this.permissionsImplProvider =
            new PermissionsImplProvider(appUserComponentArg);

    // DoubleCheck keeps a single permissions addon per component: the factory runs on the first
    // get(), and later calls return that same object.
    this.permissionsAddonProvider =
            DoubleCheck.provider(
                    new ProvidePermissionsAddonFactory(
                            activityModuleArg, userStoreProvider, dataStoreProvider, permissionsImplProvider));

    this.activityProvider =
            ActivityModule_ProvideActivityFactory.create(activityModuleArg);

    this.inAppUpdateStoreProvider =
            new InAppUpdateStoreProvider(appUserComponentArg);

    this.baseActivityProvider =
            new BaseActivityProvider(appUserComponentArg);

    // Also cached once per component. The in-app update addon below is built from this checker
    // together with the store provider.
    this.inAppUpdateProvider =
            DoubleCheck.provider(
                    new ActivityModule_ProvideInAppUpdateCheckerFactory(
                            activityModuleArg, activityProvider, inAppUpdateStoreProvider, baseActivityProvider));

    // Not wrapped in DoubleCheck, so each get() goes back to the factory.
    this.inAppUpdateAddonProvider =
            ActivityModule_ProvideInAppUpdateAddonFactory.create(activityModuleArg, inAppUpdateProvider, inAppUpdateStoreProvider);

    this.fileProvider =
            ActivityModule_ProvideUiHelperFactory.create(activityModuleArg);

    // Fetches the client from the user component on every get(). injectFilePreview wraps it lazily
    // rather than calling it directly.
    this.okHttpProvider =
            new OkHttpClientProvider2(appUserComponentArg);

    this.actionBarProvider =
            ProvideActionBarFactory.create(activityModuleArg);

    this.materialTabProvider =
            ActivityModule_ProvideProgressControllerFactory.create(activityModuleArg);

    this.sessionProvider =
            new SessionProvider(appUserComponentArg);

    // Cached, so every trackingInfo assigned through this component shares one TrackingInfo built
    // from the user-level EventBus.
    this.commonProvider =
            DoubleCheck.provider(
                    new ProvideTrackingInfoFactory(activityModuleArg, sessionProvider));

    // The same provider feeds biTracker, searchBiTracker and the tab tracking holder.
    this.trackingProvider =
            ActivityModule_ProvideBiTrackerFactory.create(activityModuleArg);
  }

  public static final class Builder {
    public ActivityModule activityComponent;

    public AppUserComponent appUserComponent;

    public Builder() {}
  }

  /**
   * These getters and the inject methods without a search prefix implement members that
   * SearchTabComponent inherits rather than declares.
   */
  @Override
  public Navigator2 getToastHelper() {
    return toastHelperProvider.get();
  }

  @Override
  public PermissionsAddon getPermissionsAddon() {
    return permissionsAddonProvider.get();
  }

  @Override
  public InAppUpdateAddon getInAppUpdateAddon() {
    return inAppUpdateAddonProvider.get();
  }

  @Override
  public void injectScam(ScamPopupBase scamPopupBase) {
    scamPopupBase.util = toastHelperProvider.get();
  }

  @Override
  public void injectSearchTabs(SearchTabsView searchTabsView) {
    // Requires a non-null UiEventBus. A fresh SearchTabTrackingHolder is created on every call
    // around the BiTrackerV3 returned at that moment.
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    searchTabsView.uiEventBus = uiEventBus;
    searchTabsView.activity = activityProvider.get();
    // Resolved without being used.
    actionBarProvider.get();
    searchTabsView.trackingHolder = new SearchTabTrackingHolder(trackingProvider.get());
  }

  @Override
  public void injectSearchTab(
          SearchTabBaseActivity searchTabBaseActivity) {
    // Fields are filled in a fixed order. If a checked getter returns null, the resulting
    // exception stops the method part way, leaving the fields before it already set. userStore,
    // contextStoreHelper and trackLogger each call getContextStore separately instead of sharing
    // one result.
    AppUserComponent component = appUserComponent;
    EventBus eventBus = component.getEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    searchTabBaseActivity.eventBus = eventBus;
    UiEventBus uiEventBus = component.getUiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    searchTabBaseActivity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = component.getLifecycleDispatcher();
    Preconditions.checkNotNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    searchTabBaseActivity.lifecycleDispatcher = lifecycleDispatcher;
    // Comes from the module's ProgressController factory, not from the user component.
    searchTabBaseActivity.progressController = materialTabProvider.get();
    searchTabBaseActivity.notificationHelper = NotificationHelperFactory.create(component,
            "Cannot return null from a non-@Nullable component method",
            "Cannot return null from a non-@Nullable component method");
    // Shared, cached instance, the same one any other target of this component receives.
    searchTabBaseActivity.trackingInfo = commonProvider.get();
    searchTabBaseActivity.navigator = toastHelperProvider.get();
    // Only checked, the value is not kept.
    Preconditions.checkNotNull(component.getNotiInteractor(), "Cannot return null from a non-@Nullable component method");
    // biTracker and searchBiTracker each come from their own get() call, so whether they are the
    // same object depends on the module factory.
    searchTabBaseActivity.biTracker = trackingProvider.get();
    ContextStore userStore = component.getContextStore();
    Preconditions.checkNotNull(userStore, "Cannot return null from a non-@Nullable component method");
    searchTabBaseActivity.userStore = userStore;
    FeatureFlags featureFlags = component.getFeatureFlags();
    Preconditions.checkNotNull(featureFlags, "Cannot return null from a non-@Nullable component method");
    searchTabBaseActivity.featureFlags = featureFlags;
    searchTabBaseActivity.newTracking = NewTrackingFactory.create(component,
            "Cannot return null from a non-@Nullable component method",
            "Cannot return null from a non-@Nullable component method");
    // Resolved without being used.
    commonProvider.get();
    ContextStore helperStore = component.getContextStore();
    Preconditions.checkNotNull(helperStore, "Cannot return null from a non-@Nullable component method");
    // The helper and the logger each wrap a context store instead of receiving it directly.
    searchTabBaseActivity.contextStoreHelper = new ContextStoreHelper(helperStore);
    ContextStore loggerStore = component.getContextStore();
    Preconditions.checkNotNull(loggerStore, "Cannot return null from a non-@Nullable component method");
    searchTabBaseActivity.trackLogger = new TrackLogger(loggerStore);
    // Only checked, the value is not kept.
    Preconditions.checkNotNull(component.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
    searchTabBaseActivity.searchBiTracker = trackingProvider.get();
  }

  @Override
  public void injectSearchView(com.dalveren.app.ui.product.newsearch.SearchTabsView searchTabView) {
    // The search view's searchHelper field receives the FeatureFlags object itself.
    searchTabView.actionBar = actionBarProvider.get();
    FeatureFlags featureFlags = appUserComponent.getFeatureFlags();
    Preconditions.checkNotNull(featureFlags, "Cannot return null from a non-@Nullable component method");
    searchTabView.searchHelper = featureFlags;
    searchTabView.navigator = toastHelperProvider.get();
  }

  @Override
  public void injectActionBar(ActionBarItemView actionBarItemView) {
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    actionBarItemView.uiEventBus = uiEventBus;
  }

  @Override
  public void injectMaterialTabView(
          MaterialTabView materialTabView) {
    // The shadow container comes from the module's ShadowContainer factory, which contextProvider
    // wraps.
    materialTabView.shadowContainer = contextProvider.get();
  }

  @Override
  public void injectFilePreview(FilePreviewView filePreview) {
    filePreview.imageTrackingHelper = fileProvider.get();
    EventBus eventBus = appUserComponent.getEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // DoubleCheck.lazy delays the first client lookup until the interactor calls get(), then keeps
    // that client for this interactor. A new Lazy, interactor and presenter are made on every
    // injection.
    Lazy<OkHttpClient> okHttpClient = DoubleCheck.lazy(okHttpProvider);
    FileServiceInteractor fileServiceInteractor = new FileServiceInteractor(eventBus, okHttpClient);
    filePreview.presenter = new FilePreviewPresenter(fileServiceInteractor);
    filePreview.actionBar = actionBarProvider.get();
    filePreview.activity = activityProvider.get();
    filePreview.progressController = materialTabProvider.get();
  }

  @Override
  public void injectOptionRow(OptionRow optionrow) {
    // Throws if the user component has no UserInfo, so the row is never left with a null userInfo.
    UserInfo userInfo = appUserComponent.getUserInfo();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    optionrow.userInfo = userInfo;
  }

  @Override
  public void injectAvatarView(AvatarView avatarView) {
    avatarView.navigator = toastHelperProvider.get();
  }

  /**
   * Turns a getter of AppUserComponent into a Provider that factories and inject code can take.
   * Each get() calls the getter again, with no caching, and throws a NullPointerException if it
   * returns null.
   */
  public static class SessionProvider
      implements Provider<EventBus> {
    public final AppUserComponent appUserComponent;

    public SessionProvider(
            AppUserComponent appUserComponentArg) {
      this.appUserComponent = appUserComponentArg;
    }

    @Override
    public EventBus get() {
      return Preconditions.checkNotNull(appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same forwarding pattern, for the OkHttpClient.
   */
  public static class OkHttpClientProvider2
      implements Provider<OkHttpClient> {
    public final AppUserComponent appUserComponent;

    public OkHttpClientProvider2(
            AppUserComponent appUserComponentArg) {
      this.appUserComponent = appUserComponentArg;
    }

    @Override
    public OkHttpClient get() {
      return Preconditions.checkNotNull(appUserComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same forwarding pattern, for the ActivityTracker used by the in-app update checker.
   */
  public static class BaseActivityProvider
      implements Provider<ActivityTracker> {
    public final AppUserComponent appUserComponent;

    public BaseActivityProvider(
            AppUserComponent appUserComponentArg) {
      this.appUserComponent = appUserComponentArg;
    }

    @Override
    public ActivityTracker get() {
      return Preconditions.checkNotNull(appUserComponent.getActivityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same forwarding pattern, for the in-app update store shared by the checker and the addon.
   */
  public static class InAppUpdateStoreProvider
      implements Provider<InAppUpdateStore> {
    public final AppUserComponent appUserComponent;

    public InAppUpdateStoreProvider(
            AppUserComponent appUserComponentArg) {
      this.appUserComponent = appUserComponentArg;
    }

    @Override
    public InAppUpdateStore get() {
      return Preconditions.checkNotNull(appUserComponent.getInAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same forwarding pattern, for the PermissionChecker given to the permissions addon factory.
   */
  public static class PermissionsImplProvider
      implements Provider<PermissionChecker> {
    public final AppUserComponent appUserComponent;

    public PermissionsImplProvider(
            AppUserComponent appUserComponentArg) {
      this.appUserComponent = appUserComponentArg;
    }

    @Override
    public PermissionChecker get() {
      return Preconditions.checkNotNull(appUserComponent.getPermissionChecker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same forwarding pattern, for the DataStore.
   */
  public static class DataStoreProvider
      implements Provider<DataStore> {
    public final AppUserComponent appUserComponent;

    public DataStoreProvider(
            AppUserComponent appUserComponentArg) {
      this.appUserComponent = appUserComponentArg;
    }

    @Override
    public DataStore get() {
      return Preconditions.checkNotNull(appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same forwarding pattern, for the ContextStore.
   */
  public static class UserStoreProvider
      implements Provider<ContextStore> {
    public final AppUserComponent appUserComponent;

    public UserStoreProvider(
            AppUserComponent appUserComponentArg) {
      this.appUserComponent = appUserComponentArg;
    }

    @Override
    public ContextStore get() {
      return Preconditions.checkNotNull(appUserComponent.getContextStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
