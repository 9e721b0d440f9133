/*
 * Builds and hands out the dependencies for the image viewer and image search screens, taking
 * app-wide objects from an AppUserComponent and activity-bound ones from an ActivityModule. The
 * constructor wires every Provider field once. The inject methods then assign into public fields
 * of the activities, views and popups, and the getters return single objects. Four providers are
 * wrapped by Dagger's DoubleCheck, so the permission handler, in-app update checker, activity
 * event handler and lifecycle observer holder are each created once per component and shared by
 * every caller. Every object read straight from the user component passes a null check that throws
 * NullPointerException with a fixed message.
 */
package com.dalveren.app.ui.image;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionHandler;
import com.dalveren.addon.permissions.impl.PermissionChecker;
import com.dalveren.app.activity.ActivityDependencyLookup;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.ActivityModule_ProvideActionBarFactory;
import com.dalveren.app.activity.ActivityModule_ProvideActivityEventHandlerFactory;
import com.dalveren.app.activity.ActivityModule_ProvideActivityFactory;
import com.dalveren.app.activity.ActivityModule_ProvideBiTrackerFactory;
import com.dalveren.app.activity.ActivityModule_ProvideInAppUpdateAddonFactory;
import com.dalveren.app.activity.ActivityModule_ProvideInAppUpdateCheckerFactory;
import com.dalveren.app.activity.ActivityModule_ProvideLifecycleObserverHolderFactory;
import com.dalveren.app.activity.ActivityModule_ProvideNavigatorFactory;
import com.dalveren.app.activity.ActivityModule_ProvidePermissionHandlerFactory;
import com.dalveren.app.activity.ActivityModule_ProvideProgressControllerFactory;
import com.dalveren.app.activity.ActivityModule_ProvideTabStyleHelperFactory;
import com.dalveren.app.activity.ActivityModule_ProvideUiHelperFactory;
import com.dalveren.app.activity.ActivityServiceLookup;
import com.dalveren.app.activity.lifecycle.LifecycleObserverHolder;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.ImageSearchStore;
import com.dalveren.app.domain.interactor.DownloadFileInteractor;
import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.domain.interactor.UploadInteractor;
import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.app.inappupdate.impl.InAppUpdateChecker;
import com.dalveren.app.util.SessionManager;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.actionbar.ActionBarItemView;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.common.ActivityEventHandler;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.CommonStoreHelper;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.ProgressController;
import com.dalveren.app.ui.common.TabStyleHelper;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.image.tracking.ImageTracking;
import com.dalveren.app.ui.product.scam.ScamPopupBase;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureFlags;
import com.dalveren.app.util.ImageTrackingHelper;
import com.dalveren.app.util.MediaFileHandler;
import com.dalveren.app.util.Navigator2;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ImageActivityComponent implements ImageViewerComponent {
  /**
   * Source of the app-wide objects. Inject methods call its getters each time they run instead of
   * keeping the results, so each injection sees whatever the user component returns at that
   * moment.
   */
  public final AppUserComponent userComponent;

  /**
   * Not wrapped in DoubleCheck here. ScamPopupBase, AvatarView, getLogger and both activities each
   * take their Navigator2 through a separate get() call.
   */
  public Provider<Navigator2> navigatorProvider;

  public Provider<TabStyleHelper> tabStyleHelperProvider;

  public Provider<DataStore> dataStoreProvider;

  public Provider<ContextStore> contextStoreProvider;

  public Provider<PermissionChecker> permissionCheckerProvider;

  /**
   * Memoized. On the first get() the module builds the handler from the data store, context store
   * and permission checker providers. getPermissionHandler returns that same handler for the rest
   * of this component's life.
   */
  public Provider<PermissionHandler> permissionHandlerProvider;

  public Provider<Activity> activityProvider;

  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  public Provider<ActivityTracker> activityTrackerProvider;

  /**
   * Memoized, and passed as an input to the in-app update addon factory below.
   */
  public Provider<InAppUpdateChecker> inAppUpdateCheckerProvider;

  public Provider<InAppUpdateAddon> inAppUpdateAddonProvider;

  /**
   * Supplies the ImageTrackingHelper that several views receive under different field names:
   * imageTrackingHelper, configStore and helper.
   */
  public Provider<ImageTrackingHelper> uiHelperProvider;

  /**
   * Read only through DoubleCheck.lazy in injectFilePreview. The client is not fetched from the
   * user component until Lazy.get() is first called.
   */
  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<ActionBarView> actionBarViewProvider;

  public Provider<ProgressController> progressControllerProvider;

  public Provider<EventBus> eventBusProvider;

  /**
   * Memoized, so every get() on this component, including both calls inside each activity inject
   * method, yields one ActivityEventHandler.
   */
  public Provider<ActivityEventHandler> activityEventHandlerProvider;

  /**
   * Not memoized here. The BiTrackerV3 given to an activity or view and the one wrapped in each
   * ImageTracking come from separate get() calls.
   */
  public Provider<BiTrackerV3> biTrackerProvider;

  /**
   * Memoized, so every ImageViewerView injected by this component gets the same
   * LifecycleObserverHolder.
   */
  public Provider<LifecycleObserverHolder> lifecycleObserverHolderProvider;

  /**
   * Assignment order matters here. Each factory receives the current values of the provider fields
   * it is given. A provider must therefore be assigned before any factory that takes it. For
   * example, the permission handler factory takes the three providers set on the lines just above
   * it. If one of those lines moved below it, the factory would get null.
   */
  public ImageActivityComponent(ActivityModule activityModule, AppUserComponent userComponent) {
    this.userComponent = userComponent;
    navigatorProvider = ActivityModule_ProvideNavigatorFactory.create(activityModule);
    tabStyleHelperProvider = ActivityModule_ProvideTabStyleHelperFactory.create(activityModule);
    // These adapters only store the user component. Nothing is read from it while this component
    // is being constructed.
    dataStoreProvider = new DataStoreProvider(userComponent);
    contextStoreProvider = new ContextStoreProvider(userComponent);
    permissionCheckerProvider = new PermissionCheckerProvider(userComponent);
    // DoubleCheck.provider caches the first result, so the wrapped factory runs at most once, even
    // when get() is called from several threads.
    permissionHandlerProvider = DoubleCheck.provider(new ActivityModule_ProvidePermissionHandlerFactory(
        activityModule, dataStoreProvider, contextStoreProvider, permissionCheckerProvider));
    activityProvider = ActivityModule_ProvideActivityFactory.create(activityModule);
    inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
    activityTrackerProvider = new ActivityTrackerProvider(userComponent);
    inAppUpdateCheckerProvider = DoubleCheck.provider(new ActivityModule_ProvideInAppUpdateCheckerFactory(
        activityModule, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
    // Not wrapped in DoubleCheck, unlike the checker provider it is given.
    inAppUpdateAddonProvider = ActivityModule_ProvideInAppUpdateAddonFactory.create(
        activityModule, inAppUpdateCheckerProvider, inAppUpdateStoreProvider);
    uiHelperProvider = ActivityModule_ProvideUiHelperFactory.create(activityModule);
    okHttpClientProvider = new OkHttpClientProvider(userComponent);
    actionBarViewProvider = ActivityModule_ProvideActionBarFactory.create(activityModule);
    progressControllerProvider = ActivityModule_ProvideProgressControllerFactory.create(activityModule);
    eventBusProvider = new EventBusProvider(userComponent);
    activityEventHandlerProvider = DoubleCheck.provider(
        new ActivityModule_ProvideActivityEventHandlerFactory(activityModule, eventBusProvider));
    biTrackerProvider = ActivityModule_ProvideBiTrackerFactory.create(activityModule);
    lifecycleObserverHolderProvider = DoubleCheck.provider(
        new ActivityModule_ProvideLifecycleObserverHolderFactory(activityModule));
  }

  /**
   * Fills the BaseActivity-level fields of a SearchPreviewActivity, step for step the same as
   * injectViewer except for the final call there. A null from the user component stops the method
   * with NullPointerException. Fields assigned before that point stay set, and later ones remain
   * null.
   */
  public void injectBaseActivity(SearchPreviewActivity instance) {
    EventBus eventBus = userComponent.getEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    instance.eventBus = eventBus;
    UiEventBus uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    instance.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = userComponent.lifecycleDispatcher();
    Preconditions.checkNotNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    instance.lifecycleDispatcher = lifecycleDispatcher;
    instance.progressController = progressControllerProvider.get();
    instance.activityDependency = ActivityDependencyLookup.lookup(userComponent,
        "Cannot return null from a non-@Nullable component method",
        "Cannot return null from a non-@Nullable component method");
    instance.activityEventHandler = activityEventHandlerProvider.get();
    instance.navigator = navigatorProvider.get();
    // The user component's tracker is only null-checked here. The activity's biTracker comes from
    // the module provider on the next line.
    Preconditions.checkNotNull(userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    instance.biTracker = biTrackerProvider.get();
    DataStore dataStore = userComponent.getDataStore();
    Preconditions.checkNotNull(dataStore, "Cannot return null from a non-@Nullable component method");
    instance.dataStore = dataStore;
    FeatureFlags featureFlags = userComponent.getFeatureFlags();
    Preconditions.checkNotNull(featureFlags, "Cannot return null from a non-@Nullable component method");
    instance.featureFlags = featureFlags;
    instance.activityService = ActivityServiceLookup.lookup(userComponent,
        "Cannot return null from a non-@Nullable component method",
        "Cannot return null from a non-@Nullable component method");
    activityEventHandlerProvider.get();
    // commonStoreHelper() and trackLogHelper() each wrap the user component's DataStore in a new
    // helper on every call, so each injected activity gets its own pair of helpers.
    instance.commonStoreHelper = commonStoreHelper();
    instance.trackLogHelper = trackLogHelper();
  }

  @Override
  public void injectScamView(ScamPopupBase scamPopupBase) {
    scamPopupBase.util = navigatorProvider.get();
  }

  @Override
  public InAppUpdateAddon getInAppUpdateAddon() {
    return inAppUpdateAddonProvider.get();
  }

  /**
   * Builds a new ImageViewerPresenter for each view, with a new SaveImageInteractor and a new
   * ImageTracking, so two views injected by this component never share a presenter. The presenter
   * and its interactor each get the event bus through a separate null-checked call.
   */
  @Override
  public void injectImageView(ImageViewerView instance) {
    instance.activity = activityProvider.get();
    EventBus eventBus = userComponent.getEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    EventBus interactorEventBus = userComponent.getEventBus();
    Preconditions.checkNotNull(interactorEventBus, "Cannot return null from a non-@Nullable component method");
    SaveImageInteractor saveImageInteractor = new SaveImageInteractor(interactorEventBus);
    MediaFileHandler mediaFileHandler = userComponent.getMediaFileHandler();
    Preconditions.checkNotNull(mediaFileHandler, "Cannot return null from a non-@Nullable component method");
    BiTrackerV3 biTracker = biTrackerProvider.get();
    ImageTracking imageTracking = new ImageTracking(biTracker);
    instance.presenter = new ImageViewerPresenter(eventBus, saveImageInteractor, mediaFileHandler, imageTracking);
    instance.imageTrackingHelper = uiHelperProvider.get();
    MediaFileHandler viewMediaFileHandler = userComponent.getMediaFileHandler();
    Preconditions.checkNotNull(viewMediaFileHandler, "Cannot return null from a non-@Nullable component method");
    instance.mediaFileHandler = viewMediaFileHandler;
    // The view gets its own ImageTracking, separate from its presenter's. Each one wraps a
    // BiTrackerV3 taken through its own get() call.
    BiTrackerV3 viewBiTracker = biTrackerProvider.get();
    instance.imageTracking = new ImageTracking(viewBiTracker);
    instance.lifecycleObserverHolder = lifecycleObserverHolderProvider.get();
  }

  @Override
  public void injectAvatarView(AvatarView avatarView) {
    avatarView.navigator = navigatorProvider.get();
  }

  /**
   * Gives the row the current UserInfo from the user component. A null UserInfo aborts with
   * NullPointerException before the field is set.
   */
  @Override
  public void injectOptionRow(OptionRow optionRow) {
    UserInfo userInfo = userComponent.getUserInfo();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    optionRow.userInfo = userInfo;
  }

  /**
   * Each call creates a new CommonStoreHelper over the user component's DataStore.
   */
  public final CommonStoreHelper commonStoreHelper() {
    DataStore dataStore = userComponent.getDataStore();
    Preconditions.checkNotNull(dataStore, "Cannot return null from a non-@Nullable component method");
    return new CommonStoreHelper(dataStore);
  }

  /**
   * Returns a Navigator2 from the same provider used for ScamPopupBase, AvatarView and the
   * activities.
   */
  @Override
  public Navigator2 getLogger() {
    return navigatorProvider.get();
  }

  /**
   * Each call yields a new SearchPreviewPresenter with a new UploadInteractor, built from the
   * event bus, the session manager and the current UserInfo. injectPresenter and injectGalleryView
   * call it separately, so a SearchPreviewView and a SearchUploadView hold different presenters.
   * All four lookups are null-checked before anything is built.
   */
  public final SearchPreviewPresenter searchPreviewPresenter() {
    EventBus eventBus = userComponent.getEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    EventBus interactorEventBus = userComponent.getEventBus();
    Preconditions.checkNotNull(interactorEventBus, "Cannot return null from a non-@Nullable component method");
    SessionManager sessionManager = userComponent.getSessionManager();
    Preconditions.checkNotNull(sessionManager, "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = userComponent.getUserInfo();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    UploadInteractor uploadInteractor = new UploadInteractor(interactorEventBus, sessionManager, userInfo);
    return new SearchPreviewPresenter(eventBus, uploadInteractor);
  }

  /**
   * Besides the presenter, the view's configStore receives the ImageTrackingHelper, and its
   * dataStore receives the ImageSearchStore rather than the general DataStore. LoadMediaCallable
   * and ResetLoadingTask read and clear the search-hint flags through that store.
   */
  @Override
  public void injectPresenter(SearchPreviewView instance) {
    instance.presenter = searchPreviewPresenter();
    instance.configStore = uiHelperProvider.get();
    instance.activity = activityProvider.get();
    ImageSearchStore imageSearchStore = userComponent.imageSearchStore();
    Preconditions.checkNotNull(imageSearchStore, "Cannot return null from a non-@Nullable component method");
    instance.dataStore = imageSearchStore;
    instance.trackingManager = biTrackerProvider.get();
    FileStorage fileStorage = userComponent.getFileStorage();
    Preconditions.checkNotNull(fileStorage, "Cannot return null from a non-@Nullable component method");
    instance.fileStorage = fileStorage;
  }

  /**
   * The download interactor is given a Lazy OkHttpClient. The client lookup and its null check
   * therefore happen on the interactor's first Lazy.get(), not during injection, and a null client
   * fails at that later point.
   */
  @Override
  public void injectFilePreview(FilePreviewView instance) {
    instance.imageTrackingHelper = uiHelperProvider.get();
    EventBus eventBus = userComponent.getEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    Lazy<OkHttpClient> okHttpClient = DoubleCheck.lazy(okHttpClientProvider);
    DownloadFileInteractor downloadFileInteractor = new DownloadFileInteractor(eventBus, okHttpClient);
    instance.presenter = new FilePreviewPresenter(downloadFileInteractor);
    instance.actionBar = actionBarViewProvider.get();
    instance.activity = activityProvider.get();
    instance.progressController = progressControllerProvider.get();
  }

  /**
   * Memoized, so repeated calls return one PermissionHandler per component.
   */
  @Override
  public PermissionHandler getPermissionHandler() {
    return permissionHandlerProvider.get();
  }

  /**
   * Each call creates a new TrackLogHelper over the user component's DataStore.
   */
  public final TrackLogHelper trackLogHelper() {
    DataStore dataStore = userComponent.getDataStore();
    Preconditions.checkNotNull(dataStore, "Cannot return null from a non-@Nullable component method");
    return new TrackLogHelper(dataStore);
  }

  /**
   * The item gets the same UiEventBus getter result that the activity inject methods assign.
   */
  @Override
  public void injectActionBar(ActionBarItemView actionBarItemView) {
    UiEventBus uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    actionBarItemView.uiEventBus = uiEventBus;
  }

  @Override
  public void injectTabView(MaterialTabView materialTabView) {
    materialTabView.tabStyleHelper = tabStyleHelperProvider.get();
  }

  /**
   * Called from ImageViewerActivity.onCreateComponent right after the component is constructed. It
   * assigns the same fields, in the same order, as injectBaseActivity.
   */
  public void injectViewer(ImageViewerActivity instance) {
    EventBus eventBus = userComponent.getEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    instance.eventBus = eventBus;
    UiEventBus uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    instance.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = userComponent.lifecycleDispatcher();
    Preconditions.checkNotNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    instance.lifecycleDispatcher = lifecycleDispatcher;
    instance.progressController = progressControllerProvider.get();
    instance.activityDependency = ActivityDependencyLookup.lookup(userComponent,
        "Cannot return null from a non-@Nullable component method",
        "Cannot return null from a non-@Nullable component method");
    instance.activityEventHandler = activityEventHandlerProvider.get();
    instance.navigator = navigatorProvider.get();
    Preconditions.checkNotNull(userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    instance.biTracker = biTrackerProvider.get();
    DataStore dataStore = userComponent.getDataStore();
    Preconditions.checkNotNull(dataStore, "Cannot return null from a non-@Nullable component method");
    instance.dataStore = dataStore;
    FeatureFlags featureFlags = userComponent.getFeatureFlags();
    Preconditions.checkNotNull(featureFlags, "Cannot return null from a non-@Nullable component method");
    instance.featureFlags = featureFlags;
    instance.activityService = ActivityServiceLookup.lookup(userComponent,
        "Cannot return null from a non-@Nullable component method",
        "Cannot return null from a non-@Nullable component method");
    activityEventHandlerProvider.get();
    instance.commonStoreHelper = commonStoreHelper();
    instance.trackLogHelper = trackLogHelper();
    biTrackerProvider.get();
  }

  /**
   * Fills a SearchUploadView like injectPresenter, but without a store or activity-independent
   * config. helper receives the ImageTrackingHelper and tracker receives a BiTrackerV3. The
   * presenter is a fresh one from searchPreviewPresenter().
   */
  @Override
  public void injectGalleryView(SearchUploadView instance) {
    instance.presenter = searchPreviewPresenter();
    instance.helper = uiHelperProvider.get();
    instance.activity = activityProvider.get();
    instance.tracker = biTrackerProvider.get();
    FileStorage fileStorage = userComponent.getFileStorage();
    Preconditions.checkNotNull(fileStorage, "Cannot return null from a non-@Nullable component method");
    instance.fileStorage = fileStorage;
  }

  /**
   * Adapts one user-component getter into a Provider. Each get() asks the user component again and
   * throws NullPointerException if it returns null. The other nested providers below follow the
   * same pattern for their own getter.
   */
  public static class EventBusProvider implements Provider<EventBus> {
    public final AppUserComponent userComponent;

    public EventBusProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public EventBus get() {
      EventBus eventBus = userComponent.getEventBus();
      Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
      return eventBus;
    }
  }

  /**
   * Read only through the Lazy built in injectFilePreview.
   */
  public static class OkHttpClientProvider implements Provider<OkHttpClient> {
    public final AppUserComponent userComponent;

    public OkHttpClientProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public OkHttpClient get() {
      OkHttpClient client = userComponent.getOkHttpClient();
      Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable component method");
      return client;
    }
  }

  public static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    public final AppUserComponent userComponent;

    public ActivityTrackerProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ActivityTracker get() {
      ActivityTracker activityTracker = userComponent.activityTracker();
      Preconditions.checkNotNull(activityTracker, "Cannot return null from a non-@Nullable component method");
      return activityTracker;
    }
  }

  public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    public final AppUserComponent userComponent;

    public InAppUpdateStoreProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore store = userComponent.getInAppUpdateStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  public static class PermissionCheckerProvider implements Provider<PermissionChecker> {
    public final AppUserComponent userComponent;

    public PermissionCheckerProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionChecker get() {
      // The PermissionChecker comes from the user component's getPermissionsAddon().
      PermissionChecker permissionChecker = userComponent.getPermissionsAddon();
      Preconditions.checkNotNull(permissionChecker, "Cannot return null from a non-@Nullable component method");
      return permissionChecker;
    }
  }

  public static class ContextStoreProvider implements Provider<ContextStore> {
    public final AppUserComponent userComponent;

    public ContextStoreProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ContextStore get() {
      ContextStore store = userComponent.contextStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  public static class DataStoreProvider implements Provider<DataStore> {
    public final AppUserComponent userComponent;

    public DataStoreProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DataStore get() {
      DataStore dataStore = userComponent.getDataStore();
      Preconditions.checkNotNull(dataStore, "Cannot return null from a non-@Nullable component method");
      return dataStore;
    }
  }

  /**
   * Plain holder with no build method. ImageViewerActivity fills both fields, checks that
   * userComponent is set, and passes both to the constructor itself. activityModule is not
   * checked.
   */
  public static final class Builder {
    public ActivityModule activityModule;

    public AppUserComponent userComponent;
  }
}
