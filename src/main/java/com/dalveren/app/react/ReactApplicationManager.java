/*
 * Process-wide manager of the React Native runtime. The lazily created singleton builds the
 * dependency component, and its constructor pushes feature flags, disk paths, exception handlers,
 * trackers and marker listeners into static configuration of the React and push libraries.
 * Afterwards it derives version values from the stored bundle version name and decides when
 * bundles sync, through a separate service or the component's sync manager. It also holds the
 * image loader context that React image views share. reset drops the singleton, so the next
 * getInstance rebuilds everything.
 */
package com.dalveren.app.react;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.util.Constants;
import com.facebook.react.util.ExceptionReporter;
import com.facebook.react.util.RNTracker;
import com.facebook.shopee.react.ReactInstanceManager;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.reactpush.ReactPushConfig;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.track.LoadTracker;
import com.ixtefen.reactpush.track.SyncTracker;
import com.ixtefen.reactpush.util.AssetDownloadConfig;
import com.ixtefen.reactpush.core.SyncListener;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.okhttpclient.OkHttpClientProvider;
import com.dalveren.app.application.shopeetask.AppConfigStore;
import com.dalveren.app.application.shopeetask.ShopeeTaskHelper;
import com.dalveren.app.application.shopeetask.StartupTaskConfig;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.context.MultiContextManager;
import com.dalveren.app.react.dagger2.AppComponent;
import com.dalveren.app.react.dagger2.ReactComponent;
import com.dalveren.app.react.dagger2.ReactModule2;
import com.dalveren.app.react.pagetrack.PageTraceRecorder;
import com.dalveren.app.react.pagetrack.PageTrackSwitch;
import com.dalveren.app.react.sync.BundleTrackReporter;
import com.dalveren.app.stability.StabilityConfig;
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure;
import com.dalveren.app.util.BugReportHelper;
import com.dalveren.app.util.ImageLoaderConfigFactory;
import com.dalveren.app.util.firebase.CrashlyticsReporter;
import com.dalveren.core.context.AppContext;
import com.dalveren.core.imageloader.ExecutorInfo;
import com.dalveren.core.imageloader.ImageLoaderConfig;
import com.dalveren.react.modules.imageview.ImageDiskConfig;
import com.dalveren.react.modules.imageview.LcpReportConfig;
import com.dalveren.react.modules.imageviewv2.ImageDiskConfigV2;

import java.util.concurrent.atomic.AtomicReference;

public class ReactApplicationManager {
    public static String cachedVersion;
    public static ReactApplicationManager instance;
    /**
     * Volatile so the unlocked first read in getImageLoaderContext sees a fully built context
     * published by another thread.
     */
    public static volatile AppContext imageLoaderContext;
    public static final Object contextLock = new Object();
    public boolean isRunning;
    /**
     * Caches the numeric version string from getVersionCodeString. markRunning clears it so it is
     * recomputed.
     */
    public final AtomicReference<String> mCachedVersionCode;
    public int mActiveScreenCount = 0;
    public final ReactComponent component;
    /** The React Native host of the component, which builds the app's instance manager. */
    public final ReactNativeHost reactHost;
    /**
     * Read by isReactInitialized, which only consults it when preload is off and the check switch
     * is on.
     */
    public volatile boolean mIsReactInitialized = false;
    /**
     * -1 means not yet known. Once it is positive, getBundleVersion returns it and skips the
     * manifest lookups.
     */
    public long mLastBundleVersion = -1;
    public final boolean preloadEnabled;

    /**
     * Synchronized on the class, so concurrent first calls build only one manager. The constructor
     * is heavy and writes global static state.
     */
    public static synchronized ReactApplicationManager getInstance() {
        if (instance == null) {
            instance = new ReactApplicationManager();
        }
        return instance;
    }

    /**
     * Double-checked lazy init: the fast path reads the volatile field once without locking, and
     * the locked path checks again so only one context is registered and built. When the
     * disk-executor switch is on, the disk cache gets processors + 1 threads, so 8 processors give
     * 9 threads with a 1000 ms idle timeout.
     */
    public static AppContext getImageLoaderContext() {
        AppContext context = imageLoaderContext;
        if (context == null) {
            synchronized (contextLock) {
                context = imageLoaderContext;
                if (context == null) {
                    ShopeeApplication.get().userComponent.featureToggles();
                    ImageLoaderConfig.Builder builder = ImageLoaderConfigFactory.INSTANCE.newBuilder(OkHttpClientProvider.INSTANCE.getClient());
                    if (AppConfigStore.of(ShopeeApplication.get()).isEnabled("replace_rn_image_disk_executor")) {
                        int threadCount = Runtime.getRuntime().availableProcessors() + 1;
                        builder.withDiskCacheExecutorInfo(new ExecutorInfo.Builder().withName("disk_cache_rn_image_thread").withThreadCount(threadCount).withThreadTimeout(1000L).build());
                    }
                    AppContext.Builder contextBuilder = ShopeeApplication.get().contextRegistry.register("react_context", "React Context").newBuilder();
                    contextBuilder.setImageLoaderConfig(builder.build());
                    context = contextBuilder.build();
                    imageLoaderContext = context;
                }
            }
        }
        return context;
    }

    /**
     * Clears the singleton, ReactManager and every multi-context. The image loader context and the
     * static library settings made by the constructor stay until a new constructor overwrites
     * them.
     */
    public synchronized void reset() {
        instance = null;
        ReactManager.reset();
        MultiContextManager.INSTANCE.destroy();
    }

    public boolean isMultiContextEnabled() {
        return MultiContextManager.INSTANCE.isEnabled();
    }

    public boolean isEngineRunning() {
        return MultiContextManager.INSTANCE.isRunning();
    }

    /**
     * In sync-service mode, the service is started with the force flag set and the listener is not
     * passed on, so it gets no callbacks. Otherwise the sync manager force-syncs and reports to
     * the listener.
     */
    public void forceSyncBundle(final SyncListener syncListener) {
        if (ReactConfig.get().useSyncService) {
            startBundleSyncService(true);
        } else {
            ((AppComponent) this.component).bundleSyncManager.get().forceSync(syncListener);
        }
    }

    /**
     * Always force-syncs through the in-process sync manager, whatever the useSyncService setting.
     */
    public void checkForBundleUpdate(SyncListener syncListener) {
        ((AppComponent) this.component).bundleSyncManager.get().forceSync(syncListener);
    }

    /**
     * Returns 0 when the version name is empty, equals "0", does not split into exactly three
     * dot-separated parts, or has a non-integer part. For "1.2.3", VersionCodeSum.of receives
     * minor 2, the factor 100, major scaled to 10000 and patch 3.
     */
    public int getVersionCode() {
        String versionName = getVersionName();
        if (!TextUtils.isEmpty(versionName) && !"0".equals(versionName)) {
            String[] split = versionName.split("\\.");
            if (split.length == 3) {
                int major;
                int minor;
                int patch;
                try {
                    major = Integer.parseInt(split[0]);
                    minor = Integer.parseInt(split[1]);
                    patch = Integer.parseInt(split[2]);
                } catch (NumberFormatException unused) {
                    return 0;
                }
                return VersionCodeSum.of(minor, 100, major * 10000, patch);
            }
        }
        return 0;
    }

    /**
     * Fallback chain: the pinned positive mLastBundleVersion, then the loaded manifest's version,
     * then the version recorded in the bundle store.
     */
    public long getBundleVersion() {
        long j = this.mLastBundleVersion;
        if (j > 0) {
            return j;
        }
        Manifest manifest = this.component.bundleManager().manifest;
        if (manifest != null) {
            return manifest.getManifestVersion();
        }
        return ShopeeApplication.get().applicationComponent.reactBundleStore().getManifestVersion();
    }

    public String getVersionName() {
        return ShopeeApplication.get().applicationComponent.reactBundleStore().getVersionName();
    }

    /**
     * A cached value is reused unless it is empty or "0". "4.12.7" gives 4 × 1000000 + 12 × 1000 +
     * 7 = 4012007, which is cached. A name like "1.2", or one with a non-numeric part, returns "0"
     * without caching, so the parse is retried on the next call.
     */
    @NonNull
    public String getVersionCodeString() {
        String str = this.mCachedVersionCode.get();
        if (!TextUtils.isEmpty(str) && !"0".equals(str)) {
            return str;
        }
        String[] split = getVersionName().split("\\.");
        if (split.length != 3) {
            return "0";
        }
        try {
            String valueOf = String.valueOf((Integer.parseInt(split[0]) * 1000000) + (Integer.parseInt(split[1]) * 1000) + Integer.parseInt(split[2]));
            this.mCachedVersionCode.set(valueOf);
            return valueOf;
        } catch (NumberFormatException unused) {
            return "0";
        }
    }

    /**
     * Returns null only when the version string does not parse as an int.
     */
    public Integer getVersionCodeInt() {
        try {
            return Integer.parseInt(getVersionCodeString());
        } catch (NumberFormatException unused) {
            return null;
        }
    }

    public ReactInstanceManager getReactInstanceManager() {
        return MultiContextManager.INSTANCE.getReactInstanceManager();
    }

    /**
     * Pins the bundle version the first time a positive value is found. It clears the cached code
     * so the crash keys are computed from the current version name. A failure to set the
     * bug-report tag is only logged, so marking as running never fails on it.
     */
    public void markRunning() {
        this.isRunning = true;
        if (this.mLastBundleVersion <= 0) {
            this.mLastBundleVersion = getBundleVersion();
        }
        this.mCachedVersionCode.set(null);
        CrashlyticsReporter.Holder.INSTANCE.setCustomKey("RNVersion", getVersionName());
        CrashlyticsReporter.Holder.INSTANCE.setCustomKey("RNVersionNew", getVersionCodeString());
        try {
            BugReportHelper.INSTANCE.setTag("rn_version", getVersionName());
        } catch (Throwable th) {
            AppLogger.d(th);
        }
    }

    /**
     * True if any of three holds: preload is enabled, the check switch is off, or initialization
     * has been recorded.
     */
    public boolean isReactInitialized() {
        return this.preloadEnabled || !AppConfigSwitch.isOn("check_react_instance_manager_initialized") || this.mIsReactInitialized;
    }

    public void syncBundleIfDue(SyncListener syncListener) {
        // The sync period is configured in minutes.
        int syncPeriodMinutes = StabilityConfig.INSTANCE.getInt(1440, "bundle_sync_period", "shopee_rn-native-android");
        // With the default of 1440 minutes, the threshold is 1440 × 60000 = 86,400,000 ms, one
        // day. The long literal keeps the product in long arithmetic. A sync starts only when at
        // least that long has passed since the stored last-sync time, and it is never forced.
        if (System.currentTimeMillis() - ((AppComponent) this.component).syncStore().lastSyncTimestamp.get() >= syncPeriodMinutes * 60000L) {
            if (ReactConfig.get().useSyncService) {
                startBundleSyncService(false);
            } else {
                ((AppComponent) this.component).bundleSyncManager.get().sync(syncListener);
            }
        }
    }

    /**
     * The explicit package limits the intent to a service in this app. If starting it throws
     * anything, the fallback calls sync with a listener that ignores every callback. The forceSync
     * flag is not carried into that fallback.
     */
    public final void startBundleSyncService(boolean forceSync) {
        try {
            Intent intent = new Intent("com.dalveren.react.sync.NewBundleSyncService");
            intent.putExtra("KEY_FORCE_SYNC", forceSync);
            intent.setPackage(ShopeeApplication.get().getPackageName());
            ShopeeApplication.get().startService(intent);
        } catch (Throwable unused) {
            // Fall back to an in-process sync when the service cannot be started.
            ((AppComponent) this.component).bundleSyncManager.get().sync(new SyncListener() {
                @Override
                public void onError(Exception exc) {
                }

                @Override
                public void onComplete(boolean manifestChanged) {
                }

                @Override
                public void onStart() {
                }
            });
        }
    }

    /**
     * Checks for a context with the given name in slot 0 of the multi-context manager.
     */
    public boolean hasActiveContext(String str) {
        return MultiContextManager.INSTANCE.hasContext(0, str);
    }

    @Override
    @NonNull
    public String toString() {
        // Produces a multi-line summary holding only the running flag and the active screen count.
        return IntToStringEnd.endWith(new StringBuilder("ReactApplication {\n\tmIsRunning=")
                .append(this.isRunning).append("\n\tmActiveScreenCount="), this.mActiveScreenCount, "\n}");
    }

    /**
     * Order matters: the component is built first because the host, toggles, file storage,
     * download client and file manager all come from it. ReactConfig is initialized before later
     * code reads it. The whole setup is traced between the start and end markers.
     */
    public ReactApplicationManager() {
        this.isRunning = false;
        this.mCachedVersionCode = new AtomicReference<>();
        PageTraceRecorder tracer = PageTraceRecorder.INSTANCE;
        tracer.start(null, "create_react_application", "ReactNative", "");
        AppComponent.Builder builder = new AppComponent.Builder();
        AppUserComponent userComponent = ShopeeApplication.get().userComponent;
        builder.userComponent = userComponent;
        builder.reactModule = new ReactModule2(this);
        this.component = new AppComponent(builder.reactModule, builder.userComponent);
        this.reactHost = this.component.getReactNativeHost();
        boolean e = ((AppComponent) this.component).toggles().isEnabledOrDefault("f67592a45cdfa34fc8bbcd267178dc4c8f54edc04674a0d6547516b000b24231", true);
        boolean c = ((AppComponent) this.component).toggles().isEnabled("b41bab8006821eaaca63f54a51f70f0f38429647a23450a49651b996d6941b5d");
        ReactConfig.get().init(e, c, true);
        // One disk path from file storage is shared by the React constants and both image-view
        // disk configs.
        Constants.DISK_PATH = ImageDiskConfig.diskPath = ((AppComponent) this.component).fileStorage().getDiskPath();
        ImageDiskConfigV2.diskPath = ((AppComponent) this.component).fileStorage().getDiskPath();
        this.preloadEnabled = StartupTaskConfig.isPreloadEnabled();
        // Both React runtimes get their own exception handler, so crashes in either are routed the
        // same way.
        ExceptionReporter.EXCEPTION_HANDLER = new SafeModeExceptionHandler();
        com.facebook.shopee.react.util.ExceptionReporter.EXCEPTION_HANDLER = new SafeModeExceptionHandlerV2();
        Constants.ENABLE_CLEAR_TEXT_INPUT_FOCUS_ON_KEYBOARD_HIDE = ((AppComponent) this.component).toggles().isEnabled("eefff872553d2da079794b47f319434d85d019e72161c73c0843e6aeebec49da");
        Constants.ENABLE_PROXY_GLOBAL_LAYOUT_FLAG = AppConfigSwitch.isOn("android_proxy_rn_global_layout_flag");
        Constants.ENABLE_PROXY_DISPLAY_MANAGER_FLAG = AppConfigSwitch.isOn("android_proxy_rn_display_manager_flag");
        Constants.ENABLE_RETURN_DEFAULT_UI_MANAGER_WHEN_NO_JSI_MODULE = AppConfigSwitch.isOn("android_rn_return_default_ui_manager_when_no_jsi_module");
        Constants.ENABLE_REPLACE_EDIT_TEXT_CONTEXT = AppConfigSwitch.isOn("enable_replace_edit_Text_context");
        StabilityConfig stabilityConfig = StabilityConfig.INSTANCE;
        Constants.ENABLE_USE_CONCURRENT_HASH_MAP = stabilityConfig.getBoolean("rn_replace_to_concurrent_hash_map", "shopee_rn-performance-opt", null, true).booleanValue();
        ShopeeTaskHelper taskHelper = ShopeeTaskHelper.INSTANCE;
        Constants.ENABLE_REMOVE_HERMES_DEBUG = taskHelper.getStartupConfig().getEnableRemoveHermesDebugExecute();
        Constants.ENABLE_CREATE_REACT_CONTEXT_ON_ASYNC_THREAD = taskHelper.getStartupConfig().getEnableCreateContextInAsyncThread();
        // Enabled only when the device manufacturer is Huawei, ignoring case, and the toggle is
        // on.
        Constants.BURMESE_LINE_SPACING_FIX = Build.MANUFACTURER.equalsIgnoreCase("huawei") && ((AppComponent) this.component).toggles().isEnabled("68d827ef88f328efaf0921e362c367bec7aea7bc68f42e3374595f006c1805e0");
        Constants.ENABLE_I18N_CACHE = stabilityConfig.getString("app_performance.rn_cache_i18n_mmkv_opt", "false").equals("true");
        // The tracker threshold overrides both runtimes' constants only when positive. The default
        // 0 leaves the library values in place.
        int h = AppConfigStore.of(ShopeeApplication.get()).getInt(0, "rn_tracker_report_threshold");
        if (h > 0) {
            Constants.RN_DO_FRAME_TRACKER_THRESHOLD = h;
            com.facebook.shopee.react.util.Constants.RN_DO_FRAME_TRACKER_THRESHOLD = h;
        }
        ReactConfig.get().getClass();
        AssetDownloadConfig.channelOnRenderOpt = AppConfigStore.of(ShopeeApplication.get()).getBoolean("channel_on_render_opt", Boolean.FALSE);
        AssetDownloadConfig.fixRnPrepackage = stabilityConfig.getBoolean("fix_rn_prepackage", "shopee_performance-android", null, true).booleanValue();
        AssetDownloadConfig.fixBaseBundleName = stabilityConfig.getBoolean("fix_base_bundle_name", "shopee_performance-android", null, true).booleanValue();
        AssetDownloadConfig.fixAllPermission = stabilityConfig.getBoolean("fix_all_permission", "shopee_performance-android", null, true).booleanValue();
        AssetDownloadConfig.deduplicateAssetDownload = stabilityConfig.getString("app_performance.enable_deduplicate_asset_download", "false").equals("true");
        Boolean b = stabilityConfig.getBoolean("dre_report_popup_lcp_toggle", "shopee_dre-android-toggle", null, true);
        // The LCP flag is only written when the native home page is disabled. Otherwise it keeps
        // its prior value, which also decides whether the LCP marker listener is added below.
        if (!HomePageConfigure.INSTANCE.isNativeHomeEnabled()) {
            LcpReportConfig.reportEnabled = b.booleanValue();
        }
        ReactPushConfig.experimentEnabled = ((AppComponent) this.component).toggles().isEnabledOrDefault("7bd19bac2cb9f304add741d177f8a1d64ead5ea592a5e1a81150d923b20e37af", false);
        ReactPushConfig.downloadClient = ((AppComponent) this.component).downloadClient();
        ReactPushConfig.fileManager = ((AppComponent) this.component).fileManager();
        // Sync and load tracking each get their own reporter instance.
        BundleTrackReporter syncReporter = new BundleTrackReporter();
        ReactPushConfig.syncTracker = new SyncTracker(syncReporter);
        BundleTrackReporter loadReporter = new BundleTrackReporter();
        ReactPushConfig.loadTracker = new LoadTracker(loadReporter);
        RNTracker.setTrackImpl(new RnTrackImpl(this));
        ReactPushConfig.trackListener = new ReactPushTrackListener(this);
        ReactPushConfig.reportListener = new ReactPushReportListener(this);
        com.facebook.shopee.react.util.RNTracker.setTrackImpl(new ShopeeRnTrackImpl(this));
        // Listeners are added on each construction, so a manager rebuilt after reset registers
        // another set alongside the earlier ones.
        if (LcpReportConfig.reportEnabled) {
            ReactMarker.addListener(new LcpMarkerListener());
        }
        if (PageTrackSwitch.INSTANCE.isEnabled()) {
            ReactMarker.addListener(new PageMarkerListener(this));
            com.facebook.shopee.react.bridge.ReactMarker.addListener(new ShopeePageMarkerListener(this));
        }
        tracer.end("create_react_application", "ReactNative", "");
    }
}
