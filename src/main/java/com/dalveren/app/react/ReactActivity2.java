/*
 * Hosts one React Native page in an Android activity. During creation it builds its dependency
 * component, picks a runtime (the V2 instance manager when ReactManager has one, otherwise the
 * legacy host), creates a ReactPageView and a root view holder, and asks the push manager to load
 * the bundle; reactPushListener starts the JS module once loading finishes. A page whose launch
 * matches a remote whitelist runs in preDrawMode: creation stops after the view is built, a
 * pre-draw listener is added to the decor view, and frameCallback performs the deferred start-up,
 * while onResume holds back host resume until reactRootHolder exists. Native modules and helpers
 * registered through the bridge live in four maps that onCreateContent creates and onDestroy tears
 * down. Lifecycle, back, intent, result and permission events are forwarded to the React host, the
 * activity tracker and the permission manager, and visibility changes are posted to reactView as
 * listener runnables.
 */
package com.dalveren.app.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.util.Constants;
import com.facebook.shopee.react.ReactRootView;
import com.facebook.shopee.react.modules.core.DeviceEventManagerModule;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;
import com.ixtefen.android.appkit.eventbus.EventRegistration;
import com.ixtefen.reactpush.util.BundleLoadError;
import com.ixtefen.reactpush.core.LoadCallback;
import com.ixtefen.reactpush.core.ReactPushManager;
import com.ixtefen.reactpush.base.download.PluginDownloader;
import com.google.common.base.Strings;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.addon.permissions.bridge.react.PermissionRequester;
import com.dalveren.addon.permissions.proto.PermissionRequest;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.stack.model.PageType;
import com.dalveren.app.activity.stack.model.StackState;
import com.dalveren.app.activity.stack.utils.PageTypeUtils;
import com.dalveren.app.apm.ApmHelper;
import com.dalveren.app.apm.lcp.LcpConfig;
import com.dalveren.app.apm.opt.crash.CrashStateSaver;
import com.dalveren.app.application.LoadCallbackBase;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.AppLifecycleManager;
import com.dalveren.app.application.shopeetask.TaskConfigStore;
import com.dalveren.app.application.shopeetask.TaskErrorReporter;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.chat.chatroom.ChatRoomPrewarmer;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.dre.DreErrorType;
import com.dalveren.app.dre.router.DreRouter;
import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.app.inappupdate.impl.InAppUpdateManagerImpl;
import com.dalveren.app.plugin.PluginConfig;
import com.dalveren.app.plugin.PluginHost;
import com.dalveren.app.plugin.PluginRegistry;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactConfigManager;
import com.dalveren.app.react.context.MultiContextManager;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.react.dagger2.ReactComponent;
import com.dalveren.app.react.dagger2.ReactComponentImpl;
import com.dalveren.app.react.dynamic.DynamicErrorView;
import com.dalveren.app.react.lifecycle.ICompatReactLifecycleManager;
import com.dalveren.app.react.lifecycle.ReactAppearListener;
import com.dalveren.app.react.lifecycle.ReactLifecycleObserver;
import com.dalveren.app.react.lifecycle.ReactViewListener;
import com.dalveren.app.react.modules.base.ReactModuleBase;
import com.dalveren.app.react.modules.base.ModuleComponent;
import com.dalveren.app.react.modules.ui.navigator.NavigateModule;
import com.dalveren.app.react.monitor.ReactMonitor;
import com.dalveren.app.react.pagetrack.ReactPageTracker;
import com.dalveren.app.react.prefetch.api.ApiPrefetcher;
import com.dalveren.app.react.prefetch.image.ImagePrefetcher;
import com.dalveren.app.react.prefetch.image.ImagePreloader;
import com.dalveren.app.react.prefetch.mock.MockLCPDelay;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.app.react.skeleton.SkeletonManager;
import com.dalveren.app.react.util.Destroyable;
import com.dalveren.app.react.util.ReactPageRules;
import com.dalveren.app.react.util.StatusBarUtils;
import com.dalveren.app.rn.perf.RnPerfTracker;
import com.dalveren.app.safemode.SafeMode;
import com.dalveren.app.safemode.SafeModeCrashHandler;
import com.dalveren.app.safemode.domain.model.SafeModeErrorType;
import com.dalveren.app.stability.StabilityMonitor;
import com.dalveren.app.tracking.autotrack.AutoTracker;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.ui.common.ActionBarWrapper;
import com.dalveren.app.ui.common.AlertDialogHelper;
import com.dalveren.app.ui.common.LoadingHelper;
import com.dalveren.app.ui.proxy.UiProxy;
import com.dalveren.app.ui.proxy.opt.conf.OptConfig;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.ui.webview.WebViewConfig;
import com.dalveren.app.util.ActivityFinishHelper;
import com.dalveren.app.application.shopeetask.ConfigProvider;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.ComponentHolder;
import com.dalveren.navigator.Navigator;
import com.dalveren.app.util.RnRouteChecker;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.errorhandler.ErrorPageType;
import com.dalveren.app.util.errorhandler.ReactErrorHandler;
import com.dalveren.app.util.theme.LegacyThemeController;
import com.dalveren.app.util.theme.ThemeController;
import com.dalveren.app.util.theme.ThemeControllerV30;
import com.dalveren.app.util.theme.ThemeManager;
import com.dalveren.app.web.WebRegister;
import com.dalveren.autotracker.interfaces.TagProvider;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.luban.common.utils.page.PageInfo;
import com.dalveren.luban.common.utils.page.PageManager;
import com.dalveren.luban.common.utils.page.PageTracking;
import com.dalveren.react.sdk.activity.ActivityHelper;
import com.dalveren.react.sdk.bridge.modules.base.CompatHelperBase;
import com.dalveren.rncompat.compat.ReactInstanceManagerCompat;
import com.dalveren.rncompat.compat.ReactCompatRootContext;
import com.dalveren.rncompat.compat.ReactCompatView;
import com.dalveren.sdk.modules.ui.react.ReactVersionSupport;
import com.dalveren.shook.ShookHooks;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public class ReactActivity2 extends BaseActivity
        implements ActivityHelper, ReactActivity, ICompatReactLifecycleManager, ComponentHolder, PermissionRequester,
        ReactVersionSupport {
    /**
     * Name of the JS module this page runs; it builds the page id, drives routing and picks
     * several page-specific cases below. onCreateUI finishes the activity if it is still null at
     * that point.
     */
    public String moduleName;
    public String bundleName;
    /**
     * Passed as "propsEvent" in every launch bundle and to ApiPrefetcher, even when it is null.
     */
    public String eventProps;
    public String pushDataJson;
    /**
     * Cached launch props: buildLaunchProps fills it from pushDataJson the first time a value is
     * found, and onCreateComponent may replace it with merged props for the buyer order-list
     * module.
     */
    public String propsString = null;
    /**
     * Indicator mode handed to reactView: 0 by default, 5 for the pre-search module, 7 for the
     * transfer page when its toggle is on; in the normal start-up path, 11 also shows the
     * skeleton. onDownloading sets 6 on the view directly without touching this field.
     */
    public int processingIndicatorType = 0;
    /**
     * Handed to ActivityFinishHelper when the activity finishes.
     */
    public int taskId = 0;

    /**
     * False until the first will-appear dispatch; dispatchViewVisibility uses it to choose between
     * the first-appear and reappear listeners.
     */
    public boolean viewAppearedOnce = false;
    /**
     * Decided in onCreate from the launch whitelist. When true, onCreateComponent, onCreateUI and
     * onCreateContent skip their start-up steps and frameCallback runs them later.
     */
    public boolean preDrawMode = false;
    /**
     * Set in onCreateComponent when a V2 instance manager exists; it selects the root view class
     * and the mode passed to loadBundle.
     */
    public boolean reactV2Enabled = false;

    /**
     * Kept by onCreate so frameCallback, which runs later, can pass the same bundle to prefetch
     * and start-up.
     */
    public Bundle savedInstanceState = null;

    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * This field and the tracker, permission and auto-tracker fields below are filled in
     * onCreateComponent or onCreateUI, so they are null before those run.
     */
    public LoadingHelper loadingHelper;
    public TrackLogHelper trackLogger;
    public PermissionManager permissionManager;
    public ActivityTracker activityStackManager;
    /**
     * Created and registered in onCreateContent and unregistered in onDestroy.
     */
    public EventRegistration eventBusRegistration;
    /**
     * Created in startReactApplication, so it stays null until the root view exists; every use
     * checks for null.
     */
    public ThemeController themeManager;
    public AutoTracker autoTracker;

    /**
     * Built from the app's config provider in onCreateComponent; isRnPageRoutable reads its routes
     * first.
     */
    public RnRouteChecker rnRouteChecker;
    public FeatureToggleManager featureToggles;

    /**
     * A DoubleCheck lazy, so the provider runs once; the bare get() calls in this class only force
     * that first creation.
     */
    public dagger.Lazy<ReactConfig> reactConfigProvider;

    /**
     * Returned by both getComponentHolder and getComponent.
     */
    public ReactComponent reactComponent;
    /**
     * Modules and helpers registered by the bridge, split by scope; all four maps are created in
     * onCreateContent, so a put before it runs throws.
     */
    public Map<String, ReactModuleBase> nativeModules;
    public Map<String, ReactModuleBase> scopedModules;
    public Map<String, CompatHelperBase> helpers;
    public Map<String, CompatHelperBase> scopedHelpers;
    public ReactPageView reactView;

    /**
     * Runnables posted to reactView; each is created in onCreateUI and flagged cancelled or
     * disposed in onDestroy, since it may still be queued.
     */
    public ReactViewListener viewWillAppearListener;
    public ReactViewListener viewWillReappearListener;
    public ReactViewListener viewDidDisappearListener;
    public ReactAppearListener appearListener;
    public ReactAppearListener disappearListener;
    public ReactLifecycleObserver lifecycleObserver;

    public InAppUpdateManagerImpl inAppUpdateManager;
    public InAppUpdateAddon inAppUpdateAddon;

    /**
     * Shared page manager whose activityCount rises in startReactApplication and falls in
     * onDestroy.
     */
    public dagger.Lazy<ReactManager> activityStateManager;
    /**
     * Replaced in onCreateComponent by a factory for the V2 runtime or a context-based provider
     * for the legacy one.
     */
    public dagger.Lazy<ReactInstanceManagerCompat> reactHostProvider;
    public dagger.Lazy<ReactInstanceManager> legacyReactInstanceManager;
    public dagger.Lazy<ReactPushManager> reactPushManager;

    /**
     * When set, onCreateUI adds FLAG_SECURE to the window in both start-up paths.
     */
    public boolean secureWindow;

    @Override
    public boolean isAnimationEnabled() {
        return false;
    }

    /**
     * Registers a bridge module in the scoped or unscoped map; a repeated key replaces the earlier
     * module, and only the final one gets its onDestroy call.
     */
    @Override
    public void putNativeModule(boolean isScoped, String key, ReactModuleBase module) {
        if (isScoped) {
            scopedModules.put(key, module);
        } else {
            nativeModules.put(key, module);
        }
    }

    /**
     * Returns null when no module was stored under the key in the chosen map.
     */
    @Override
    public ReactModuleBase getNativeModule(String key, boolean isScoped) {
        if (isScoped) {
            return scopedModules.get(key);
        }
        return nativeModules.get(key);
    }

    @Override
    public ModuleComponent getComponentHolder() {
        return reactComponent;
    }

    /**
     * Creates the registration and maps in every mode, so the bridge can store modules even while
     * start-up is deferred; only the root view start is postponed in preDrawMode.
     */
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        logLifecycle("onCreateContent", null);
        (eventBusRegistration = new BundleLoadEventHandler(this)).register();
        nativeModules = new HashMap<>();
        scopedModules = new HashMap<>();
        helpers = new HashMap<>();
        scopedHelpers = new HashMap<>();

        if (preDrawMode) {
            return;
        }
        startReactApplication(savedInstanceState);
    }

    @Override
    public void clearWindowBackground() {
        // Only views that already have a background drawable are made transparent; the page view
        // is handled first, then the window's decor view.
        View background = reactView;
        if (background != null && background.getBackground() != null) {
            background.setBackgroundColor(Color.TRANSPARENT);
        }

        background = getWindow().getDecorView();
        if (background != null && background.getBackground() != null) {
            background.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public final Choreographer.FrameCallback frameCallback =
        new Choreographer.FrameCallback() {
            // This runs the start-up work that preDrawMode skips: the prefetch,
            // startReactApplication, the chatbot event, the lifecycle observer and the first host
            // resume. onResume leaves the first dispatchActivityLifecycle to this path in that mode.
            @Override
            public void doFrame(long frameTimeNanos) {
                try {
                    // Runs first so the pre-draw listener is detached before the deferred work;
                    // removePreDrawListener acts only in preDrawMode and when the decor's observer
                    // is alive.
                    removePreDrawListener();
                    // Without the page view or a live view tree, the failure is reported and the
                    // page is left unstarted.
                    if (reactView == null) {
                        ApmHelper.errorReporter().report(new Exception("ReactActivity action view is null"));
                        return;
                    }
                    if (!reactView.getViewTreeObserver().isAlive()) {
                        ApmHelper.errorReporter().report(new Exception("ReactActivity action viewtree is not active"));
                        return;
                    }

                    // onCreateComponent skipped forcing these lazies in preDrawMode, so they are
                    // created here before prefetch and start-up read them.
                    activityStateManager.get();
                    reactHostProvider.get();
                    reactConfigProvider.get();
                    reactPushManager.get();
                    prefetchReactPage(savedInstanceState);
                    startReactApplication(savedInstanceState);
                    if (moduleName != null && moduleName.contains("@shopee-rn/web-chatbot-rn")) {
                        sendChatbotEvent(moduleName);
                    }
                    // In preDrawMode onCreate does not create the observer, so it is made here
                    // before dispatchActivityLifecycle calls its callbacks.
                    if (reactHostProvider.get() != null) {
                        lifecycleObserver = new ReactLifecycleObserver(ReactActivity2.this, reactHostProvider.get(), false);
                    }
                    dispatchActivityLifecycle();
                } catch (Exception e) {
                    ApmHelper.errorReporter().report(e);
                }
            }
        };

    /**
     * Added to the decor view's observer by onCreateUI in preDrawMode and removed by
     * removePreDrawListener.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener =
        new ReactPreDrawListener(this);

    /**
     * Called from frameCallback, onStop and onDestroy, so it can run more than once for the same
     * activity; any exception is reported instead of thrown.
     */
    public final void removePreDrawListener() {
        try {
            if (preDrawMode) {
                // ViewTreeObserver throws IllegalStateException when used after it is no longer
                // alive, hence the check before removal.
                if (getWindow().getDecorView().getViewTreeObserver().isAlive()) {
                    getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                }
            }
        } catch (Exception e) {
            ApmHelper.errorReporter().report(e);
        }
    }

    /**
     * Builds the props bundle handed to the JS app and to prefetch. While propsString is null,
     * pushDataJson is parsed on each call; once a PushData with props is found, the value is
     * cached and later calls skip parsing.
     */
    public Bundle buildLaunchProps() {
        Bundle bundle = new Bundle();
        bundle.putString("propsEvent", eventProps);
        if (propsString == null) {
            PushData pushData = WebRegister.GSON.fromJson(pushDataJson, PushData.class);
            // When the parse yields no PushData or no props, propsString stays null and the bundle
            // carries only "propsEvent".
            if (pushData != null && pushData.getPropsString() != null) {
                propsString = pushData.getPropsString();
            }
        }
        String props = propsString;
        if (props != null) {
            bundle.putString("propsString", props);
        }
        return bundle;
    }

    /**
     * Null before startReactApplication creates the holder and after onDestroy clears it.
     */
    public final View getReactRootView() {
        View view = null;
        if (reactRootHolder != null) {
            view = reactRootHolder.getView();
        }
        return view;
    }

    /**
     * Writes one log line only when featureToggles is set and its toggle is on; before
     * onCreateComponent assigns featureToggles, calls do nothing. For example, onTrimMemory(40)
     * logs "ReactActivity::onTrimMemory: {moduleName: M, bundleName: B, extraData: 40}".
     */
    public final void logLifecycle(String name, String extra) {
        FeatureToggleManager featureToggles = this.featureToggles;
        if (featureToggles != null) {
            if (featureToggles.getBoolean("53f1dd55f9df69a2fd651bbd711522a159c1b2427e6416e3c75e7a7d3e7ab642", false)) {
                StringBuilder sb =
                    new StringBuilder("ReactActivity::").append(name).append(": {");
                sb.append("moduleName: ").append(this.moduleName).append(", bundleName: ").append(this.bundleName);
                if (extra != null) {
                    sb.append(", extraData: ").append(extra);
                }
                sb.append("}");
                SpLoggerHelper.INSTANCE.log(sb.toString());
            }
        }
    }

    /**
     * Events are posted to the view's queue, not run inline. The first will-appear posts
     * viewWillAppear; later ones post viewWillReappear unless the static
     * NavigateModule.HANDLED_POP_EVENT is set, and the flag is reset on every later call either
     * way, so it suppresses at most one reappear.
     */
    public final void dispatchViewVisibility(boolean willAppear) {
        View view = reactView;
        if (view != null) {
            if (willAppear) {
                if (!viewAppearedOnce) {
                    viewAppearedOnce = true;
                    view.post(viewWillAppearListener);
                } else {
                    if (!NavigateModule.HANDLED_POP_EVENT) {
                        view.post(viewWillReappearListener);
                    }
                    NavigateModule.HANDLED_POP_EVENT = false;
                }
            } else {
                view.post(viewDidDisappearListener);
            }
        }
    }

    /**
     * Wraps either a V2 or a legacy root view. A non-null value means startReactApplication has
     * run, which onResume and onDestroy use as their signal.
     */
    public ReactCompatView reactRootHolder;

    /**
     * Requires reactView, so it only runs after onCreateUI built the page view. The holder is
     * created before loadBundle because onLoaded ignores a finished load while reactRootHolder is
     * null.
     */
    public final void startReactApplication(Bundle savedInstanceState) {
        reactView.setReactConfig(reactConfigProvider.get());
        reactView.setReactInstanceManager(reactHostProvider.get());
        // Matched by the decrement in onDestroy, which only happens when reactRootHolder is
        // non-null.
        activityStateManager.get().activityCount++;
        ReactPageTracker.INSTANCE.trackActivityEvent(this, "startReactApplication", "", moduleName);

        if (reactV2Enabled) {
            // V2 root view, rendered with Fabric when the multi-context config enables it.
            ReactRootView reactRendererRootView = new ReactRootView(this);
            reactRendererRootView.setIsFabric(MultiContextManager.INSTANCE
                    .getConfig()
                    .enableFabricRender());
            reactRootHolder = new ReactCompatView(reactRendererRootView);
        } else {
            com.facebook.react.ReactRootView rnRendererRootView = new com.facebook.react.ReactRootView(this);
            reactRootHolder = new ReactCompatView(rnRendererRootView);
        }

        // Loads the bundle with mode 2 for the V2 runtime and 3 for the legacy one;
        // reactPushListener receives progress, errors and completion.
        reactPushManager.get().loadBundle(reactPushListener, false, reactV2Enabled ? 2 : 3, moduleName);
        reactView.setContentView(getReactRootView());
        WebViewConfig webViewConfig = WebViewConfig.INSTANCE;
        // A static shared by all pages, so it holds the module of whichever page started last.
        WebViewConfig.currentModuleName = this.moduleName;
        // R is Android 11 (API 30); older releases get the legacy theme controller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            this.themeManager = new LegacyThemeController(this, reactView, getReactRootView());
        } else {
            this.themeManager = new ThemeControllerV30(this, reactView, getReactRootView());
        }
        ImagePrefetcher.INSTANCE.onPageCreate(this, this.moduleName);
    }

    /**
     * Prefetches API data only when ApiPrefetcher wants this module and the host has a live React
     * context, using the merged props from buildLaunchProps. The config is forced and the status
     * bar applied in every case, matching the normal path's inline steps in onCreateUI.
     */
    public final void prefetchReactPage(Bundle savedInstanceState) {
        if (ApiPrefetcher.shouldPrefetch(this.moduleName)
                && reactHostProvider.get() != null
                && getReactContext() != null) {
            Bundle launchProps = buildLaunchProps();
            String mergedPropString = launchProps.getString("propsString");
            ApiPrefetcher.prefetch(
                this.moduleName, this.bundleName, mergedPropString, this.eventProps);
        }
        reactConfigProvider.get();
        StatusBarUtils.apply(this, false);
    }

    @Override
    public String getModuleName() {
        return this.moduleName;
    }

    /**
     * Behind a feature toggle, emits didOpenCSChatViaPN to JS with a JSON string such as
     * {"url":"<moduleName>"}; nothing is sent when no React context exists yet.
     */
    public void sendChatbotEvent(String moduleName) {
        if (this.featureToggles.getBoolean("26bcac1426d2db9e782c2c2a6e9afd1f98b5293132612748bcb4783355cb7de7", false)) {
            if (this.getReactContext() == null) {
                return;
            }

            JsonObject eventData = new JsonObject();
            eventData.addProperty("url", moduleName);

            this.getReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("didOpenCSChatViaPN", eventData.toString());
        }
    }

    /**
     * Host resume and the appear event happen only while the activity tracker reports this page as
     * the resumed activity. The permission manager is then bound, and the observer gets started
     * before resumed, mirroring the platform order.
     */
    public final void dispatchActivityLifecycle() {
        if (this.reactHostProvider.get() != null) {
            if (this.activityStackManager.resumedActivity == this) {
                this.reactHostProvider.get().onHostResume(this, this);
                this.dispatchViewVisibility(true);
            }
        }

        this.permissionManager.bind(this);
        if (lifecycleObserver != null && lifecycleObserver.callbacks != null) {
            lifecycleObserver.callbacks.onActivityStarted(this);
        }
        if (lifecycleObserver != null && lifecycleObserver.callbacks != null) {
            lifecycleObserver.callbacks.onActivityResumed(this);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Dynamic delivery is installed after super so the base context is attached first.
        super.attachBaseContext(newBase);
        DynamicDeliveryHolder.component.getInstaller().install(this);
    }

    /**
     * The base finish runs first; the helper then gets this page's taskId.
     */
    @Override
    public void finish() {
        logLifecycle("finish", null);
        super.finish();
        ActivityFinishHelper.onFinish(this.taskId, this);
    }

    @Override
    public Object getComponent() {
        return reactComponent;
    }

    /**
     * The single-argument form reads only the scoped helper map.
     */
    @Override
    public CompatHelperBase getHelper(String name) {
        return scopedHelpers.get(name);
    }

    /**
     * Builds the page id for tracking. shopFlag is null until first worked out, then fixed for the
     * life of the page. It is only worked out when moduleName is non-empty, so with an empty name
     * the check repeats on each call.
     */
    public final PageTracking pageTracking = new PageTracking() {
        public Boolean shopFlag = null;

        @Override
        @NotNull
        public PageInfo getPageInfo() {
            try {
                // Only the search-result module can get the shop suffix, and only when the router
                // reads the page type "SHOP" from the push data.
                if (!Strings.isNullOrEmpty(moduleName) && shopFlag == null) {
                    shopFlag = Boolean.FALSE;
                    // search-result RNPage need add shop suffix
                    if (TextUtils.equals(
                        "@shopee-rn/search-result/SEARCH_RESULT",
                        moduleName)) {
                        if (!Strings.isNullOrEmpty(pushDataJson)) {
                            new JsonObject();
                            // getAsJsonObject throws if the push data is not a JSON object; the
                            // catch below then treats the page as not a shop page.
                            JsonObject pushJsonObject = JsonParser.parseString(pushDataJson).getAsJsonObject();
                            String pushType =
                                DreRouter.INSTANCE.getPageType(pushJsonObject);
                            if (TextUtils.equals("SHOP", pushType)) {
                                shopFlag = Boolean.TRUE;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                shopFlag = Boolean.FALSE;

                TaskErrorReporter.report("ReactActivity#getPageId", e, DreErrorType.DEFAULT);
            }

            // Example: bundleName "mall" and moduleName "HOME" give "mall/HOME", and the shop case
            // gives "mall/HOME__shop"; a null bundleName uses the fixed prefix instead.
            String reactPageId;
            Boolean isShopPage = shopFlag;
            if (isShopPage != null && isShopPage) {
                if (bundleName == null) {
                    reactPageId = "shopee/" + moduleName + "__shop";
                } else {
                    reactPageId =
                        bundleName + '/' + moduleName + "__shop";
                }
            } else {
                if (bundleName == null) {
                    reactPageId = "shopee/" + moduleName;
                } else {
                    reactPageId = bundleName + "/" + moduleName;
                }
            }

            return new PageInfo(reactPageId, false);
        }
    };

    @Override
    public PageTracking getPageTracking() {
        return pageTracking;
    }

    @Override
    @NonNull
    public PageType getPageType() {
        return PageTypeUtils.fromModuleName(moduleName);
    }

    /**
     * Asks the current host for its React context on each call, so the result changes once the
     * context is created.
     */
    @Override
    public ReactCompatRootContext getReactContext() {
        return ReactCompatRootContext.from(reactHostProvider.get().getCurrentReactContext());
    }

    @Override
    public int getReactTag() {
        // Zero stands for no root view while reactRootHolder is null.
        return reactRootHolder != null ? reactRootHolder.getRootViewTag() : 0;
    }

    @Override
    public String getScreenName() {
        // Appends moduleName directly to the base screen name, with no separator.
        return super.getScreenName() + moduleName;
    }

    @Override
    public View getViewRef() {
        return reactView;
    }

    /**
     * Calls the base class's back handling directly so the override below is not re-entered.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        logLifecycle("invokeDefaultOnBackPressed", null);
        super.onBackPressed();
    }

    @Override
    public TagProvider getAutoTrackerHandle() {
        return this.autoTracker;
    }

    /**
     * Checked in order: a null module or a disabled global switch returns false; configured
     * routes, when present, decide alone; otherwise the built-in patterns are tried. Kotlin's
     * Regex.matches requires the whole module name to match.
     */
    @Override
    public boolean isRnPageRoutable() {
        if (moduleName == null) return false;

        if (!RnRouteChecker.Companion.isEnabled()) return false;

        if (rnRouteChecker.hasRoutes()) {
            return rnRouteChecker.canRoute(moduleName);
        } else {
            for (Regex rgx : ReactPageRules.ROUTABLE_PATTERNS) {
                if (rgx.matches(moduleName)) return true;
            }
            return false;
        }
    }

    @Override
    public boolean isTransparentBackground() {
        return false;
    }

    /**
     * The config is forced before the result goes to the host; with no host, only the base class
     * sees it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logLifecycle("onActivityResult", null);
        super.onActivityResult(requestCode, resultCode, data);
        reactConfigProvider.get();
        if (reactHostProvider.get() != null) {
            reactHostProvider.get().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // While the page view reports processing, back presses go only to UiProxy and are not
        // passed to the host.
        if (reactView != null && reactView.isProcessing()) {
            UiProxy.INSTANCE.onBackWhileProcessing();
        } else {
            logLifecycle("onBackPressed", null);
            StackState currentFragmentState = StackState.OTHER;
            if (StackState.TEMP_RECREATE == currentFragmentState) {
                this.invokeDefaultOnBackPressed();
            } else {
                // With a host, JS decides what back does; without one the activity's default
                // handling runs.
                if (reactHostProvider.get() != null) {
                    reactHostProvider.get().onBackPressed();
                    UiProxy.INSTANCE.onReactBackPressed();
                } else {
                    this.invokeDefaultOnBackPressed();
                }
            }
        }
    }

    /**
     * Decides preDrawMode before super.onCreate, so any hook the base class calls during creation
     * already sees the final value. Preloading, plugin host setup and launch tracking also happen
     * before the base class runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ReactPreloadManager.isPreloadEnabled()) {
            ChatRoomPrewarmer.prewarm(this);
        }
        PluginHost.INSTANCE.attach(this);
        PluginHost.INSTANCE.register(this);
        ReactPageTracker.INSTANCE.trackActivityEvent(this, "onCreate", "", moduleName);
        this.savedInstanceState = savedInstanceState;
        boolean isInWhiteList = false;

        PageManager pageManager = PageManager.INSTANCE;
        // The whitelist is only checked when both the tracker's current page id and moduleName are
        // known; otherwise preDrawMode stays false.
        String pageId = pageManager.getTracker().getPageId();
        if (pageId != null && moduleName != null) {
            String optJson =
                TaskConfigStore.from(ShopeeApplication.getInstance())
                    .getString("anr_opt_rn_page_launch", "");
            // The local task config is read first, and the remote copy is only used when the local
            // one is empty.
            if (TextUtils.isEmpty(optJson)) {
                optJson =
                    TaskConfigStore.from(ShopeeApplication.getInstance())
                        .getRemoteString("anr_opt_rn_page_launch", "");
            }
            if (!TextUtils.isEmpty(optJson)) {
                try {
                    JSONArray optJsonArray = new JSONArray(optJson);
                    // Each entry is an object with "from" and "to". A match needs "from" equal to
                    // the current page id or "*", and moduleName containing "to" or "to" being
                    // "*". Example: [{"from":"home","to":"SEARCH"}] with page id "home" and
                    // moduleName ".../SEARCH_RESULT" sets preDrawMode. The first match ends the
                    // scan.
                    for (int i = 0; i < optJsonArray.length(); i++) {
                        String fromId =
                            optJsonArray.getJSONObject(i).optString("from");
                        String toId =
                            optJsonArray.getJSONObject(i).optString("to");
                        if (pageId.equals(fromId) || "*".equals(fromId)) {
                            if (moduleName.contains(toId) || "*".equals(toId)) {
                                isInWhiteList = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    ApmHelper.errorReporter().report(e);
                }
            }
        }
        this.preDrawMode = isInWhiteList;

        super.onCreate(savedInstanceState);

        try {
            OptConfig optConfig = OptConfig.INSTANCE;
            // The deeplink hook is installed only when its option is on; any throwable is
            // reported, so it never stops creation.
            if (optConfig.isOn(this, optConfig.getDeeplinkHookKey())) {
                ShookHooks.INSTANCE.install("rn_deeplink");
            }
        } catch (Throwable e) {
            ApmHelper.errorReporter().report(e);
        }
        StabilityMonitor.monitor(moduleName, getWindow());
        logLifecycle("onCreate", null);

        // Both branches apply the same soft-input setting; only the normal branch creates the
        // lifecycle observer here, and preDrawMode leaves that to frameCallback.
        if (preDrawMode) {
            if (featureToggles.getBoolean("1971cfb47a2ad2d71834e49d614617801496490b417e56498b8d52f8faaec7c2", false)) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            if (!preDrawMode && reactHostProvider.get() != null) {
                lifecycleObserver = new ReactLifecycleObserver(this, reactHostProvider.get(), false);
            }
        } else {
            if (reactHostProvider.get() != null) {
                lifecycleObserver = new ReactLifecycleObserver(this, reactHostProvider.get(), false);
            }
            if (featureToggles.getBoolean("1971cfb47a2ad2d71834e49d614617801496490b417e56498b8d52f8faaec7c2", false)) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop events and queued listeners, run the base teardown, destroy bridge
        // modules and helpers, unmount the root view, then release the host and page-level
        // resources.
        logLifecycle("onDestroy", null);
        // Only pages whose root holder was created counted themselves, so only they decrement; a
        // preDrawMode page destroyed before frameCallback ran leaves the count untouched.
        if (this.reactRootHolder != null) {
            activityStateManager.get().activityCount--;
        }
        if (eventBusRegistration != null) {
            ((BundleLoadEventHandler) eventBusRegistration).unregister();
        }
        // These runnables may still sit in reactView's queue, so each is flagged before the view
        // goes away.
        if (appearListener != null)
            appearListener.disposed = true;
        if (disappearListener != null)
            disappearListener.disposed = true;
        if (viewWillAppearListener != null)
            viewWillAppearListener.cancelled = true;
        if (viewDidDisappearListener != null)
            viewDidDisappearListener.cancelled = true;
        if (viewWillReappearListener != null)
            viewWillReappearListener.cancelled = true;
        if (appearListener != null)
            appearListener.disposed = true;
        removePreDrawListener();
        super.onDestroy();

        // The maps are null if onCreateContent never ran, as when onCreateUI finished the page for
        // a null moduleName.
        if (nativeModules != null) {
            for (ReactModuleBase reactModuleBase : nativeModules.values()) {
                if (reactModuleBase instanceof Destroyable) {
                    ((Destroyable) reactModuleBase).onDestroy();
                }
            }
        }
        if (scopedModules != null) {
            for (ReactModuleBase reactModuleBase : scopedModules.values()) {
                if (reactModuleBase instanceof Destroyable) {
                    ((Destroyable) reactModuleBase).onDestroy();
                }
            }
        }

        if (helpers != null) {
            for (CompatHelperBase helperBase : helpers.values()) {
                if (helperBase instanceof Destroyable) {
                    ((Destroyable) helperBase).onDestroy();
                }
            }
        }

        if (scopedHelpers != null) {
            for (CompatHelperBase helperBase : scopedHelpers.values()) {
                if (helperBase instanceof Destroyable) {
                    ((Destroyable) helperBase).onDestroy();
                }
            }
        }

        // Unmounts the V2 root view when it is set, otherwise the legacy one, then clears the
        // holder so getReactRootView and getReactTag report no root.
        if (this.reactRootHolder != null) {
            ReactRootView reactRendererRootView = this.reactRootHolder.shopeeRootView;
            if (reactRendererRootView != null) {
                reactRendererRootView.unmountReactApplication();
            } else {
                com.facebook.react.ReactRootView rnRendererRootView = this.reactRootHolder.rootView;
                if (rnRendererRootView != null) {
                    rnRendererRootView.unmountReactApplication();
                }
            }

            this.reactRootHolder = null;
        }

        // Tells the host this activity is gone after its root view has been unmounted.
        if (reactHostProvider.get() != null) {
            reactHostProvider.get().onHostDestroy(this);
        }

        if (inAppUpdateManager != null) {
            inAppUpdateManager.release();
        }
        if (inAppUpdateAddon != null) {
            // Cancels the add-on's coroutine scope with no cause, which stops its pending work.
            kotlinx.coroutines.CoroutineScopeKt.cancel((kotlinx.coroutines.CoroutineScope) inAppUpdateAddon.scope.getValue(), null);
        }
        if (themeManager != null) {
            this.themeManager.onDestroy();
        }

        ImagePreloader.INSTANCE.release(this);
        ImagePrefetcher.INSTANCE.onPageDestroy(this, this.moduleName);
        ReactMonitor reactMonitor = ReactMonitor.INSTANCE;
        reactMonitor.onActivityDestroyed(this);
        RnPerfTracker.INSTANCE.onPageDestroyed(this.moduleName);
        // Clears the shared page holder whichever page is being destroyed.
        ReactPageTracker.pageHolder.page = null;

        SkeletonManager rnSkeletonManager = SkeletonManager.INSTANCE;
        // Hides the skeleton for modules that support it, without animation.
        if (rnSkeletonManager.isSupported(moduleName)) {
            rnSkeletonManager.hide(moduleName, reactView, false);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        logLifecycle("onKeyUp", null);
        // The menu key opens the host's developer options dialog and consumes the event; every
        // other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactHostProvider.get() != null) {
            reactHostProvider.get().showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // An NFC tag intent starts the first registered plugin named "nfc". Errors while starting
        // it are reported.
        if ("android.nfc.action.TECH_DISCOVERED".equals(intent.getAction())) {
            // The intent becomes the screen's, whose card the NFC modules talk to.
            setIntent(intent);
            try {
                for (int i = 0; i < PluginRegistry.PLUGINS.size(); i++) {
                    if (PluginRegistry.PLUGINS.get(i).getName().equals("nfc")) {
                        PluginHost.startPlugin(PluginRegistry.PLUGINS.get(i), null, 2, null);
                        break;
                    }
                }
            } catch (Exception e) {
                ApmHelper.errorReporter().report(e);
            }
        }

        // Intents go to the legacy instance manager when it exists, otherwise to the V2 one; the
        // base class only sees the intent when there is no host.
        if (this.reactHostProvider != null && this.reactHostProvider.get() != null) {
            ReactInstanceManagerCompat instanceManager = this.reactHostProvider.get();
            ReactInstanceManager legacyManager = instanceManager.reactInstanceManager;
            if (legacyManager != null) {
                legacyManager.onNewIntent(intent);
            } else {
                com.facebook.shopee.react.ReactInstanceManager managerV2 = instanceManager.reactInstanceManagerV2;
                if (managerV2 != null) {
                    managerV2.onNewIntent(intent);
                }
            }
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        logLifecycle("onPause", null);
        // The resumed-activity check runs before the tracker is told of the pause, so it still
        // reflects this page's resume.
        super.onPause();
        if (this.reactHostProvider.get() != null && this.activityStackManager.resumedActivity == this) {
            this.dispatchViewVisibility(false);
            this.reactHostProvider.get().onHostPause(this);
        }
        this.activityStackManager.onActivityPaused(this);
        if (this.themeManager != null) {
            this.themeManager.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        logLifecycle("onRequestPermissionsResult", null);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class handles the result first, then the permission manager completes any
        // pending request.
        this.permissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        logLifecycle("onRestoreInstanceState", null);
        // Any throwable from restoring state is reported and swallowed, so a bad saved state does
        // not crash the page.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable e) {
            ApmHelper.errorReporter().report(e);
        }
    }

    @Override
    public void onResume() {
        // Refreshes the page tracker before the base class resumes.
        PageManager pageManager = PageManager.INSTANCE;
        pageManager.getTracker().refresh();
        pageManager.getTracker().getPageId();
        logLifecycle("onResume", null);
        super.onResume();
        ApmHelper.getPageModule().getCurrentPage().getPageId();

        // The tracker is told first because dispatchActivityLifecycle only resumes the host while
        // this page is the tracked resumed activity.
        this.activityStackManager.onActivityResumed(this);
        // In preDrawMode the first resume arrives before frameCallback has built the root holder,
        // so dispatch waits for that callback; normal pages dispatch on every resume.
        if (!this.preDrawMode || this.reactRootHolder != null) {
            this.dispatchActivityLifecycle();
            if (this.themeManager != null) {
                this.themeManager.onResume();
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        logLifecycle("onRestoreInstanceStateWithPersistentState", null);
        try {
            super.onRestoreInstanceState(savedInstanceState, persistentState);
        } catch (Throwable e) {
            ApmHelper.errorReporter().report(e);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Extra crash-related state is written after the base class has filled outState.
        CrashStateSaver.save(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the pre-draw listener once the page is no longer visible.
        this.removePreDrawListener();
    }

    @Override
    public void onTrimMemory(int level) {
        logLifecycle("onTrimMemory", level + "");
        super.onTrimMemory(level);
    }

    /**
     * The two-argument form of putHelper stores in the scoped map only.
     */
    @Override
    public void putHelper(String name, CompatHelperBase compatHelper) {
        scopedHelpers.put(name, compatHelper);
    }

    @Override
    public void requestPermissions(@NonNull PermissionRequest request, @NonNull PermissionManager.Callback callback) {
        // Requests go through the permission manager; results come back through
        // onRequestPermissionsResult.
        logLifecycle("requestPermissions", null);
        this.permissionManager.requestPermissions(this, request, callback);
    }

    @Override
    public void onAppearInStack() {
        // Posts the appear event to the view's queue; nothing is sent before reactView exists.
        logLifecycle("onAppearInStack", null);
        if (reactView != null) {
            this.reactView.post(appearListener);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Any module whose name contains "TRANSFER" notifies UiProxy before each launch it starts.
        boolean isTransfer = moduleName != null && moduleName.contains("TRANSFER");
        if (isTransfer) {
            UiProxy.INSTANCE.onTransferStart();
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public boolean supportReactV2() {
        return MultiContextManager.isV2Supported();
    }

    /**
     * Builds the page's dagger component by hand and copies its dependencies into base-class and
     * page fields. featureToggles is assigned near the end, so logLifecycle calls made earlier in
     * this method log nothing on first creation.
     */
    @Override
    public void onCreateComponent(AppUserComponent appUserComponent) {
        logLifecycle("onCreateComponent", null);
        ReactPageTracker pageTrackLogger = ReactPageTracker.INSTANCE;
        pageTrackLogger.trackActivityEvent(this, "onCreateComponent", "", moduleName);
        // For the buyer order-list module, launch props are merged with user data; a null merge
        // result keeps the earlier props.
        if ("@shopee-rn/order-processing/ORDER_LIST_BUYER".equals(moduleName)) {
            String mergedPropString = OrderListPropsMerger.INSTANCE.merge(appUserComponent, buildLaunchProps().getString("propsString"), moduleName);
            if (mergedPropString != null) propsString = mergedPropString;
        }

        ReactComponentImpl.Builder builder = new ReactComponentImpl.Builder(null);
        ReactAppComponent reactAppComponent = ReactManager.getInstance().appComponent;
        builder.appComponent = reactAppComponent;
        builder.activityModule = new ActivityModule(this);
        // Throws when ReactManager has no app component, before any field is set.
        dagger.internal.Preconditions.checkBuilderRequirement(builder.appComponent, ReactAppComponent.class);
        ActivityModule activityModule = builder.activityModule;
        ReactAppComponent appComponent = builder.appComponent;
        ReactComponentImpl component = new ReactComponentImpl(activityModule, appComponent, null);
        this.reactComponent = component;
        Navigator navigator = appComponent.getNavigator();
        // Each checkNotNull throws a NullPointerException with the given message if the app
        // component returns null.
        dagger.internal.Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
        this.navigator = navigator;
        UiEventBus uiEventBus = appComponent.getUiEventBus();
        dagger.internal.Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        this.uiEventBus = uiEventBus;
        AppLifecycleManager appLifecycleManager = appComponent.getAppLifecycleManager();
        dagger.internal.Preconditions.checkNotNull(appLifecycleManager, "Cannot return null from a non-@Nullable component method");
        this.appLifecycleManager = appLifecycleManager;
        this.actionBarWrapper = component.actionBarWrapperProvider.get();
        this.userSession = UserSessionLookup.requireUserSession(appComponent, "Cannot return null from a non-@Nullable component method",
                "Cannot return null from a non-@Nullable component method");
        this.alertDialogHelper = component.alertDialogHelperProvider.get();
        this.resourceHelper = component.resourceHelperProvider.get();
        dagger.internal.Preconditions.checkNotNull(appComponent.getAccountManager(), "Cannot return null from a non-@Nullable component method");
        this.biTracker = component.biTrackerProvider.get();
        SettingsStore settingsStore = appComponent.getSettingsStore();
        dagger.internal.Preconditions.checkNotNull(settingsStore, "Cannot return null from a non-@Nullable component method");
        this.settingsStore = settingsStore;
        FeatureToggleManager toggleManager = appComponent.getFeatureToggleManager();
        dagger.internal.Preconditions.checkNotNull(toggleManager, "Cannot return null from a non-@Nullable component method");
        this.toggleManager = toggleManager;
        this.loginStore = LoginStoreLookup.requireLoginStore(appComponent, "Cannot return null from a non-@Nullable component method",
                "Cannot return null from a non-@Nullable component method");
        AlertDialogHelper alertDialogHelper = component.alertDialogHelperProvider.get();
        this.progressHelper = component.loadingHelper();
        this.trackLogHelper = component.trackLogHelper();
        // DoubleCheck.lazy calls each provider at most once and caches the result, so the instance
        // is created on first get().
        this.activityStateManager = dagger.internal.DoubleCheck.lazy(component.reactManagerProvider);
        this.legacyReactInstanceManager = dagger.internal.DoubleCheck.lazy(component.reactInstanceManagerProvider);
        ActionBarWrapper actionBarWrapper = component.actionBarWrapperProvider.get();
        this.reactConfigProvider = dagger.internal.DoubleCheck.lazy(component.reactConfigProvider);
        this.reactPushManager = dagger.internal.DoubleCheck.lazy(component.reactPushManagerProvider);
        this.loadingHelper = component.loadingHelper();
        this.trackLogger = component.trackLogHelper();
        this.permissionManager = component.permissionManagerProvider.get();
        ActivityTracker activityStackManager = appComponent.getActivityStackManager();
        dagger.internal.Preconditions.checkNotNull(activityStackManager, "Cannot return null from a non-@Nullable component method");
        this.activityStackManager = activityStackManager;
        this.inAppUpdateManager = component.inAppUpdateManagerProvider.get();
        this.inAppUpdateAddon = component.inAppUpdateAddonProvider.get();
        FeatureToggleManager featureToggleManager = appComponent.getFeatureToggleManager();
        dagger.internal.Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        this.featureToggles = featureToggleManager;
        ConfigProvider configProvider = appComponent.getConfigProvider();
        dagger.internal.Preconditions.checkNotNull(configProvider, "Cannot return null from a non-@Nullable component method");
        this.rnRouteChecker = new RnRouteChecker(configProvider);

        // The supplier asks ReactManager on each call; a V2 instance manager selects the V2
        // runtime, otherwise the legacy host is used and the fallback is logged.
        if (reactInstanceManagerSupplier.get() != null) {
            reactHostProvider =
                new CompatProviderFactory(this);
            reactV2Enabled = true;
        } else {
            reactHostProvider =
                new CompatContextProvider(this);
            reactV2Enabled = false;
            SpLoggerHelper.INSTANCE.log("ReactActivity occur mReactInstanceManagerV2 is null");
        }
        // Records which runtime the page got as an activity event.
        pageTrackLogger.trackActivityEvent(this, reactV2Enabled
                ? "context:RN73"
                : "context:RN63", "", "");

        // Normal pages create their runtime dependencies now; preDrawMode pages defer this to
        // frameCallback.
        if (!preDrawMode) {
            activityStateManager.get();
            reactHostProvider.get();
            reactConfigProvider.get();
            reactPushManager.get();
        }
    }

    @Override
    public void onCreateUI(Bundle savedInstanceState) {
        logLifecycle("onCreateUI", null);
        // A page without a module finishes at once without animation, sets moduleName to a
        // non-null value for code that runs later and reports the failure; no view or content is
        // created.
        if (moduleName == null) {
            super.finish();
            this.moduleName = "";
            this.overridePendingTransition(0, 0);
            ApmHelper.errorReporter().report(new NullPointerException("ReactActivity.moduleName is null"));
        } else {
            // The same render-tracker setting is copied into both runtimes' static flags.
            kotlin.Lazy renderTrackerEnabled = LcpConfig.renderTrackerEnabled;
            Constants.ENABLE_RENDER_TRACKER = (Boolean) renderTrackerEnabled.getValue();
            com.facebook.shopee.react.util.Constants.ENABLE_RENDER_TRACKER =
                    (Boolean) renderTrackerEnabled.getValue();
            // The deferred path builds the view and listeners but skips prefetch and the status
            // bar, which frameCallback runs later.
            if (preDrawMode) {
                ReactPageTracker.INSTANCE.trackActivityEvent(this, "onCreateUI", "", moduleName);
                if (secureWindow) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }
                ThemeManager.getInstance().apply(this);
                // Created before setProcessingIndicator and before onCreateContent, which must
                // find reactView set.
                reactView =
                    new ReactPageView(this, reactHostProvider.get(), reactConfigProvider.get());
                if ("@shopee-rn/search/PRE_SEARCH".equals(moduleName)) {
                    processingIndicatorType = 5;
                }
                if (ReactPageRules.isDarkBackground(moduleName)) {
                    reactView.setBackgroundColor(Color.BLACK);
                }
                if (ReactPageRules.isDarkNavigationBar(moduleName)) {
                    getWindow().setNavigationBarColor(Color.BLACK);
                }
                // The transfer-page indicator depends on a feature toggle and accepts both the
                // full and the short module name.
                if (ShopeeApplication.getInstance().appComponent.featureToggles().isEnabled("3c97759c49cdb9664465e4c35dcfdacec8a7263f92b853d33e06ebd353ed4450")
                        && (moduleName.equals("@shopee-rn/platform/TRANSFER_PAGE") || moduleName.equals("TRANSFER_PAGE"))) {
                    processingIndicatorType = 7;
                }
                reactView.setProcessingIndicator(processingIndicatorType);
                if (preDrawMode) {
                    // The decor view's pre-draw listener is what ties this page to the deferred
                    // start-up.
                    getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                }
                viewWillAppearListener =
                    new ReactViewListener(this, "viewWillAppear");
                viewWillReappearListener =
                    new ReactViewListener(this, "viewWillReappear");
                viewDidDisappearListener =
                    new ReactViewListener(this, "viewDidDisappear");
                appearListener = new ReactAppearListener(this, true);
                disappearListener = new ReactAppearListener(this, false);
                super.setContentView(reactView);
                SkeletonManager rnSkeletonManager = SkeletonManager.INSTANCE;
                if (rnSkeletonManager.isSupported(moduleName)) {
                    rnSkeletonManager.show(moduleName, reactView, pushDataJson, this);
                }
                String moduleName = this.moduleName;
                String moduleData = pushDataJson;
                autoTracker = new AutoTracker(moduleName, moduleData);
                ReactPageRules.onPageCreated(moduleName);
                if (!preDrawMode) {
                    prefetchReactPage(savedInstanceState);
                }
                // In this mode onCreateContent only creates the maps and event registration and
                // returns.
                onCreateContent(savedInstanceState);
                if (!preDrawMode) {
                    moduleName = this.moduleName;
                    if (moduleName != null && moduleName.contains("@shopee-rn/web-chatbot-rn")) {
                        sendChatbotEvent(moduleName);
                    }
                }
            } else {
                ReactPageTracker.INSTANCE.trackActivityEvent(this, "onCreateUI", "", moduleName);
                // The same prefetch rule as prefetchReactPage, run inline before the view exists.
                if (ApiPrefetcher.shouldPrefetch(moduleName)
                        && reactHostProvider.get() != null
                        && getReactContext() != null) {
                    Bundle bundle = buildLaunchProps();
                    String mergedPropString = bundle.getString("propsString");
                    ApiPrefetcher.prefetch(
                        moduleName, bundleName, mergedPropString, eventProps);
                }

                if (secureWindow) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }
                ThemeManager.getInstance().apply(this);

                reactConfigProvider.get();
                StatusBarUtils.apply(this, false);

                // The page view is built after the theme and status bar are applied.
                reactView =
                    new ReactPageView(this, reactHostProvider.get(), reactConfigProvider.get());
                if ("@shopee-rn/search/PRE_SEARCH".equals(moduleName)) {
                    processingIndicatorType = 5;
                }
                if (ReactPageRules.isDarkBackground(moduleName)) {
                    reactView.setBackgroundColor(Color.BLACK);
                }
                if (ReactPageRules.isDarkNavigationBar(moduleName)) {
                    getWindow().setNavigationBarColor(Color.BLACK);
                }
                if (ShopeeApplication.getInstance().appComponent.featureToggles().isEnabled("3c97759c49cdb9664465e4c35dcfdacec8a7263f92b853d33e06ebd353ed4450")
                        && (moduleName.equals("@shopee-rn/platform/TRANSFER_PAGE") || moduleName.equals("TRANSFER_PAGE"))) {
                    processingIndicatorType = 7;
                }

                // Type 11 shows the skeleton at once, and any failure is ignored so the page still
                // loads.
                if (processingIndicatorType == 11) {
                    try {
                        SkeletonManager rnSkeletonManager = SkeletonManager.INSTANCE;
                        rnSkeletonManager.show(moduleName, reactView, pushDataJson, this);
                    } catch (Throwable e) {
                        /*no-op*/
                    }
                }
                reactView.setProcessingIndicator(processingIndicatorType);
                // Config and host are set on the view here as well as in startReactApplication.
                reactView.setReactConfig(reactConfigProvider.get());
                reactView.setReactInstanceManager(reactHostProvider.get());
                viewWillAppearListener =
                    new ReactViewListener(this, "viewWillAppear");
                viewWillReappearListener =
                    new ReactViewListener(this, "viewWillReappear");
                viewDidDisappearListener =
                    new ReactViewListener(this, "viewDidDisappear");
                appearListener = new ReactAppearListener(this, true);
                disappearListener = new ReactAppearListener(this, false);
                super.setContentView(reactView);

                SkeletonManager rnSkeletonManager = SkeletonManager.INSTANCE;
                if (rnSkeletonManager.isSupported(moduleName)) {
                    rnSkeletonManager.show(moduleName, reactView, pushDataJson, this);
                }

                // Here onCreateContent goes on to startReactApplication, which starts the bundle
                // load.
                this.onCreateContent(savedInstanceState);
                this.autoTracker = new AutoTracker(this.moduleName, this.pushDataJson);
                if (this.moduleName != null && this.moduleName.contains("@shopee-rn/web-chatbot-rn")) {
                    this.sendChatbotEvent(this.moduleName);
                }

                ReactPageRules.onPageCreated(this.moduleName);
            }
        }
    }

    @Override
    public void onDisappearInStack() {
        logLifecycle("onDisappearInStack", null);
        if (reactView != null) {
            reactView.post(disappearListener);
        }
    }

    @Override
    public CompatHelperBase getHelper(boolean isScoped, String key) {
        // Returns null when the key is missing from the chosen map.
        if (isScoped) return scopedHelpers.get(key);
        return helpers.get(key);
    }

    @Override
    public void putHelper(boolean isScoped, String key, CompatHelperBase helper) {
        // A repeated key replaces the earlier helper, and only the final one is destroyed in
        // onDestroy.
        if (isScoped) scopedHelpers.put(key, helper);
        else helpers.put(key, helper);
    }

    /**
     * Not cached: each get asks ReactManager again, so the answer can change between calls.
     */
    public final dagger.Lazy<com.facebook.shopee.react.ReactInstanceManager>
            reactInstanceManagerSupplier = () -> ReactManager.getInstance().getInstanceManagerV2();

    /** The page's bundle loading callback, which the steps that start the page are handed. */
    public abstract static class ReactPageActivityHolder extends LoadCallbackBase {
        public final ReactActivity2 activity;

        public ReactPageActivityHolder(ReactActivity2 activity) {
            this.activity = activity;
        }

        /**
         * Implemented by reactPushListener to start the JS module with the launch bundle.
         */
        public abstract void startApplication(Bundle bundle);
    }

    /**
     * Handed to loadBundle in startReactApplication; each callback uses reactView, which already
     * exists by then.
     */
    public final LoadCallback reactPushListener =
            new ReactPageActivityHolder(this) {
                @Override
                public void onProgress(int progress) {
                    // Forwards load progress to the page view.
                    reactView.setProgress(progress);
                }

                @Override
                public void onLoaded() {
                    // A load that finishes after onDestroy cleared reactRootHolder is ignored.
                    if (reactRootHolder != null) {
                        ReactPageTracker tracker = ReactPageTracker.INSTANCE;
                        tracker.trackViewEvent(getReactRootView(), "onRender", "", moduleName);
                        Bundle bundle = buildLaunchProps();
                        if (ReactPageRules.isDarkBackground(moduleName)) {
                            reactView.setBackgroundColor(Color.BLACK);
                            getWindow().setNavigationBarColor(Color.BLACK);
                        }

                        OptConfig optConfig = OptConfig.INSTANCE;
                        boolean pluginInstallSkipped = optConfig.isOn(ReactActivity2.this, optConfig.getPluginInstallKey());
                        PluginConfig pluginConfig = PluginConfig.INSTANCE;
                        // The start waits for the plugin host when pre-install is on, the host is
                        // not ready and the install option does not skip it; the loader is shown
                        // and PluginDoneCallback later starts the app with the same bundle.
                        if (((Boolean) PluginConfig.preInstallEnabled.getValue()) && !PluginHost.INSTANCE.isReady() && !pluginInstallSkipped) {
                            tracker.trackActivityEvent(ReactActivity2.this, "install_plugin", "", "");
                            reactView.setLoading(true);
                            PluginHost.runWhenReady(new PluginDoneCallback(this, bundle));
                        } else {
                            startApplication(bundle);
                        }

                        // Render completion and the load event are sent right away, even when the
                        // start itself waits for plugins.
                        activityStateManager.get().onRenderComplete();

                        // Announces the finished bundle load with moduleName on the network bus.
                        EventBus.post("REACT_BUNDLE_LOAD_COMPLETE",
                                new EventData(moduleName),
                                EventBus.BusType.NETWORK_BUS
                        );
                    }
                }

                @Override
                public void onLoadStart() {
                    // Shows the loading state as soon as the bundle load begins.
                    reactView.setLoading(true);
                }

                @Override
                public void onError(Exception e) {
                    ReactPageTracker tracker = ReactPageTracker.INSTANCE;
                    tracker.trackViewEvent(getReactRootView(), "onUIError", "", moduleName);

                    DynamicErrorView.RnBundleCallback callback;
                    // A feature toggle chooses the error callback: the download callback, holding
                    // this listener by SoftReference, or the default one.
                    if (featureToggles.isEnabled("7430d68955c0a11221b58bde88e4205d54a84e03c4f1f45470a5d6accaff57dd")) {
                        callback = new BundleDownloadCallback(this, new SoftReference<>(this), moduleName);
                    } else {
                        callback = new DefaultErrorCallback(this);
                    }

                    // Only BundleLoadError gets an error page. Every error, of any type, is
                    // reported to SafeMode.
                    if (e instanceof BundleLoadError) {
                        BundleLoadError pushError = (BundleLoadError) e;
                        ReactErrorHandler.handleBundleLoadError(ReactActivity2.this, pushError, ReactActivity2.this.moduleName, reactView, callback, ErrorPageType.STANDALONE_PAGE);
                    }

                    SafeMode.reportError(e, null);
                }

                @Override
                public void onDownloading(@NonNull List<String> list, PluginDownloader.ListenerGroup listenerGroup, boolean isFetching) {
                    // Only a fetch in progress gets a cancel handler and indicator mode 6.
                    if (isFetching) {
                        ReactPageView pageView = reactView;
                        pageView.cancelHandler = new DownloadCancelHandler(listenerGroup);
                        pageView.setProcessingIndicator(6);
                    }
                }

                @Override
                public void onWaitingForConfig() {
                    // When the React config is not yet initialized, LoadTimeoutTask runs on
                    // reactView after 5000 ms; otherwise nothing is scheduled.
                    if (!ReactConfigManager.getInstance().initialized) {
                        reactView.postDelayed(new LoadTimeoutTask(this), 5000L);
                    }
                }

                @Override
                public void onLoadEnd() {
                    // Lets the page view clear its loading state once the bundle load ends.
                    reactView.onLoadFinished();
                }

                // Either hands the start to MockLCPDelay's callback with the same bundle or starts
                // the module on the root holder at once; any throwable goes to SafeMode as a
                // critical error, with extras built from the bundle, module and bundle names.
                public final void startApplication(Bundle bundle) {
                    try {
                        MockLCPDelay mockLcpDelay = MockLCPDelay.INSTANCE;
                        if (mockLcpDelay.shouldDelay(getPageTracking())) {
                            mockLcpDelay.delay(getPageTracking(), new ReactRenderStartCallback(this, bundle));
                        } else {
                            ReactPageTracker.INSTANCE.trackViewEvent(getReactRootView(), "onRenderStartReactApplication", "", moduleName);
                            ReactCompatView rootHolder = reactRootHolder;
                            // Nothing starts if the holder has already been cleared by onDestroy.
                            if (rootHolder != null) {
                                rootHolder.startReactApplication(reactHostProvider.get(), moduleName, bundle);
                            }
                        }
                    } catch (Throwable throwable) {
                        SafeMode.handleCritical(throwable, SafeModeErrorType.RN_CRITICAL_ERROR_PLATFORM,
                                SafeMode.buildExtras(bundle, moduleName, bundleName), new SafeModeCrashHandler(throwable));
                    }
                }
            };
}
