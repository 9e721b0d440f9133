/*
 * Connects the home activity's tab view to React Native lifecycle events. attachContext registers
 * the activity with the tracker, resumes the React host when it may, and points the tab view at
 * this controller; resumeContext reverses this by pausing the host, detaching the activity and
 * clearing that link. openTab maps a tab id to a ReactViewProvider and has the dispatcher fire a
 * shown event, flagging a reload the first time an id is seen. Every provider reads the same host
 * context and the same homeTabView, and differs only in the tag key it looks up. destroyModules
 * tears down destroyable bridge modules, flags the lifecycle helpers and destroys the host.
 */
package com.dalveren.app.ui.home.handler;

import android.view.View;

import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.app.react.ReactInitManager;
import com.dalveren.app.react.context.MultiContextManager;
import com.dalveren.app.react.lifecycle.ReactLifecycleDispatcher;
import com.dalveren.app.react.lifecycle.ReactLifecycleHelper;
import com.dalveren.app.react.lifecycle.ReactTabViewProvider;
import com.dalveren.app.react.lifecycle.ReactViewProvider;
import com.dalveren.app.react.modules.base.BaseReactModule;
import com.dalveren.app.react.util.DestroyableModule;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeTabView;
import com.dalveren.app.ui.home.tabcontroller.TabHelper;
import com.dalveren.react.sdk.bridge.modules.base.SdkBridgeModule;
import com.dalveren.rncompat.compat.CompatReactContext;
import com.dalveren.rncompat.compat.ReactHostManager;
import com.dalveren.sz.bizcommon.mixtab.MixTabConfig;
import com.dalveren.sz.serviceinterface.ServiceInterfaceHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import dagger.Lazy;

public class HomeTabController extends HomeHandlerBase {
    public final HomeActivity homeActivity;
    public final boolean multiContext;
    public final Lazy<ReactHostManager> reactContextProvider;
    public final ActivityTracker baseController;
    /**
     * destroyModules reads this map, calling onDestroy on each value that implements
     * DestroyableModule.
     */
    public final Map<String, BaseReactModule> bridgeModules = new HashMap<>();
    public final Map<String, SdkBridgeModule> sdkBridgeModules = new HashMap<>();
    /**
     * home and mall each get one helper built with true and one with false around the same
     * provider; destroyModules sets destroyed on all four.
     */
    public final ReactLifecycleHelper homeHelperPrimary;
    public final ReactLifecycleHelper homeHelperSecondary;
    public final ReactLifecycleHelper mallHelperPrimary;
    public final ReactLifecycleHelper mallHelperSecondary;
    /**
     * Receives every onTabShown call made by openTab.
     */
    public final ReactLifecycleDispatcher lifecycleManager;

    /**
     * Tab ids opened at least once; openTab adds an id on its first open and reports needReload
     * only then.
     */
    public final Set<String> shownRoutes = new HashSet<>();

    /**
     * Provider for the "home" tab; its tag comes from homeTabView keyed by "home".
     */
    public final ReactViewProvider homeReactLifecycle = new ReactViewProvider() {
        @Override
        public CompatReactContext getReactContext() {
            return reactContextProvider.get().getReactContext();
        }

        @Override
        public int getReactTag() {
            HomeTabView viewPager = homeActivity.homeTabView;
            // Returns 0 while the activity has no tab view yet, so callers get a tag even before
            // the view exists.
            return viewPager != null ? viewPager.getReactTag("home") : 0;
        }

        @Override
        public View getViewRef() {
            return homeActivity.homeTabView;
        }
    };

    /**
     * Same as the home provider but keyed by "mall".
     */
    public final ReactViewProvider mallReactLifecycle = new ReactViewProvider() {
        @Override
        public CompatReactContext getReactContext() {
            return reactContextProvider.get().getReactContext();
        }

        @Override
        public int getReactTag() {
            HomeTabView viewPager = homeActivity.homeTabView;
            return viewPager != null ? viewPager.getReactTag("mall") : 0;
        }

        @Override
        public View getViewRef() {
            return homeActivity.homeTabView;
        }
    };

    /**
     * Keyed by "feed" and used by openTab for that id.
     */
    public final ReactViewProvider feedReactLifecycle = new ReactViewProvider() {
        @Override
        public CompatReactContext getReactContext() {
            return reactContextProvider.get().getReactContext();
        }

        @Override
        public int getReactTag() {
            HomeTabView viewPager = homeActivity.homeTabView;
            return viewPager != null ? viewPager.getReactTag("feed") : 0;
        }

        @Override
        public View getViewRef() {
            return homeActivity.homeTabView;
        }
    };

    /**
     * Keyed by "live_streaming"; openTab pairs it with a livestreaming module name rather than the
     * tab id.
     */
    public final ReactViewProvider liveStreamingReactLifecycle = new ReactViewProvider() {
        @Override
        public CompatReactContext getReactContext() {
            return reactContextProvider.get().getReactContext();
        }

        @Override
        public int getReactTag() {
            HomeTabView viewPager = homeActivity.homeTabView;
            return viewPager != null ? viewPager.getReactTag("live_streaming") : 0;
        }

        @Override
        public View getViewRef() {
            return homeActivity.homeTabView;
        }
    };
    /**
     * Keyed by "video_and_live"; used only when the video-and-live branch in openTab is taken.
     */
    public final ReactViewProvider videoAndLiveReactLifecycle = new ReactViewProvider() {
        @Override
        public CompatReactContext getReactContext() {
            return reactContextProvider.get().getReactContext();
        }

        @Override
        public int getReactTag() {
            HomeTabView viewPager = homeActivity.homeTabView;
            return viewPager != null ? viewPager.getReactTag("video_and_live") : 0;
        }

        @Override
        public View getViewRef() {
            return homeActivity.homeTabView;
        }
    };
    /**
     * Keyed by "video" and paired with a lucky-video module name in openTab.
     */
    public final ReactViewProvider videoReactLifecycle = new ReactViewProvider() {
        @Override
        public CompatReactContext getReactContext() {
            return reactContextProvider.get().getReactContext();
        }

        @Override
        public int getReactTag() {
            HomeTabView viewPager = homeActivity.homeTabView;
            return viewPager != null ? viewPager.getReactTag("video") : 0;
        }

        @Override
        public View getViewRef() {
            return homeActivity.homeTabView;
        }
    };
    /**
     * One shared instance serves every tab id without a fixed provider; openTab overwrites its
     * tabId before each dispatch, so it reflects the most recently opened such tab.
     */
    public final ReactTabViewProvider dynamicReactLifecycle = new DynamicReactLifecycle();

    /**
     * Bridge modules are torn down and helpers flagged before the provider null check, so both
     * happen even when no host provider was given.
     */
    @Override
    public void destroyModules() {
        for (BaseReactModule module : bridgeModules.values()) {
            if (module instanceof DestroyableModule) {
                ((DestroyableModule) module).onDestroy();
            }
        }
        homeHelperPrimary.destroyed = true;
        mallHelperPrimary.destroyed = true;
        homeHelperSecondary.destroyed = true;
        mallHelperSecondary.destroyed = true;
        if (reactContextProvider == null) {
            return;
        }
        // Under lazy init the host is destroyed only if React was initialized; without lazy init
        // it is always destroyed.
        if (ReactInitManager.getInstance().isLazyInitEnabled()) {
            if (ReactInitManager.getInstance().initialized) {
                reactContextProvider.get().onHostDestroy(homeActivity);
            }
        } else {
            reactContextProvider.get().onHostDestroy(homeActivity);
        }
    }

    /**
     * Builds the four lifecycle helpers from the home and mall providers, which are created in
     * field initializers before the constructor body runs.
     */
    public HomeTabController(HomeActivity homeActivity,
                             Lazy<ReactHostManager> reactContextProvider,
                             ActivityTracker baseController,
                             boolean multiContext) {
        this.homeActivity = homeActivity;
        this.reactContextProvider = reactContextProvider;
        this.baseController = baseController;

        this.homeHelperPrimary = new ReactLifecycleHelper(homeReactLifecycle, true);
        this.homeHelperSecondary = new ReactLifecycleHelper(homeReactLifecycle, false);
        this.mallHelperPrimary = new ReactLifecycleHelper(mallReactLifecycle, true);
        this.mallHelperSecondary = new ReactLifecycleHelper(mallReactLifecycle, false);

        lifecycleManager = new ReactLifecycleDispatcher();
        this.multiContext = multiContext;
    }

    /**
     * Pauses the host, detaches the activity and unlinks the tab view, the reverse of
     * attachContext.
     */
    @Override
    public void resumeContext() {
        boolean reactInit;
        // A multi-context controller checks the multi-context init flag; otherwise it checks the
        // global React init flag.
        if (multiContext) {
            reactInit = MultiContextManager.contextInitialized;
        } else {
            reactInit = ReactInitManager.getInstance().initialized;
        }
        if (ReactInitManager.getInstance().isLazyInitEnabled()) {
            if (reactInit) {
                // Under lazy init the host is paused only when React is initialized and the
                // tracker's current activity is this one.
                if (baseController.currentActivity == homeActivity) {
                    ReactHostManager host = reactContextProvider.get();
                    // Only pause the host when the React context belongs to this activity
                    if (host != null && host.getReactContext() != null
                            && host.getReactContext().getCurrentActivity() == homeActivity) {
                        reactContextProvider.get().onHostPause(homeActivity);
                    }
                }
            }
        } else {
            // Without lazy init the init flag is not consulted; only the host, its context, the
            // context's activity and the tracker's current activity are checked.
            ReactHostManager host = reactContextProvider.get();
            if (host != null && host.getReactContext() != null
                    && host.getReactContext().getCurrentActivity() == homeActivity
                    && baseController.currentActivity == homeActivity) {
                reactContextProvider.get().onHostPause(homeActivity);
            }
        }

        // This checks the global multi-context switch, not this controller's multiContext field;
        // when it is on, the detach is posted to the UI thread through HomeResumeTask, otherwise
        // it runs on the calling thread.
        if (MultiContextManager.INSTANCE.isEnabled()) {
            UiThreadUtil.runOnUiThread(new HomeResumeTask(this));
        } else {
            baseController.detach(homeActivity);
        }

        // Only the slot matching this controller's mode is cleared, so a multi-context controller
        // and a single-context one can each stay linked to the same tab view.
        HomeTabView viewPager = homeActivity.homeTabView;
        if (viewPager != null) {
            if (multiContext) {
                viewPager.multiContextTabController = null;
            } else {
                viewPager.tabController = null;
            }
        }
    }

    /**
     * attach runs first, so the currentActivity checks below see the tracker state after this
     * activity was attached.
     */
    @Override
    public void attachContext() {
        baseController.attach(homeActivity);

        if (ReactInitManager.getInstance().isLazyInitEnabled()) {
            boolean reactInit;
            if (multiContext) {
                reactInit = MultiContextManager.contextInitialized;
            } else {
                reactInit = ReactInitManager.getInstance().initialized;
            }
            // Under lazy init the host is resumed only when the mode's init flag is set and this
            // activity is current.
            if (reactInit && baseController.currentActivity == homeActivity) {
                reactContextProvider.get().onHostResume(homeActivity, homeActivity);
            }
        } else if (reactContextProvider != null && baseController.currentActivity == homeActivity) {
            reactContextProvider.get().onHostResume(homeActivity, homeActivity);
        }

        // Links the tab view back to this controller in the slot for its mode, undone by
        // resumeContext.
        HomeTabView viewPager = homeActivity.homeTabView;
        if (viewPager != null) {
            if (multiContext) {
                viewPager.multiContextTabController = this;
            } else {
                viewPager.tabController = this;
            }
        }
    }

    /**
     * Under lazy init with React not yet initialized this returns before touching shownRoutes, so
     * the first later call still reports a reload. Example: opening "mall" first gives needReload
     * true; opening it again gives false.
     */
    public void openTab(final String tabId, String tabName, String tabType,
                        boolean customMode) {
        if (ReactInitManager.getInstance().isLazyInitEnabled() && !ReactInitManager.getInstance().initialized) {
            return;
        }
        boolean needReload = !shownRoutes.contains(tabId);
        if (needReload) {
            shownRoutes.add(tabId);
        }

        // Fixed ids use their own providers; "live_streaming", "video" and the video-and-live ids
        // pass a module name as the route, while "home", "feed" and "mall" pass the id itself.
        if ("home".equals(tabId)) {
            lifecycleManager.onTabShown(homeReactLifecycle, "home", tabName, customMode, tabType,
                    needReload);
        } else if ("feed".equals(tabId)) {
            lifecycleManager.onTabShown(feedReactLifecycle, "feed", tabName, customMode, tabType,
                    needReload);
        } else if ("mall".equals(tabId)) {
            lifecycleManager.onTabShown(mallReactLifecycle, "mall", tabName, customMode, tabType,
                    needReload);
        } else if ("live_streaming".equals(tabId)) {
            // In custom mode ServiceInterfaceHelper.prepare runs before the tab is shown.
            if (customMode) {
                ServiceInterfaceHelper.prepare(homeActivity, 0, "", true);
            }
            lifecycleManager.onTabShown(liveStreamingReactLifecycle, "@shopee-rn/livestreaming/HOME", tabName, customMode, tabType,
                    needReload);
        } else if ("video".equals(tabId)) {
            lifecycleManager
                    .onTabShown(videoReactLifecycle, "@shopee-rn/lucky-video/HOME", tabName, customMode,
                            tabType, needReload);
        } else if (TabHelper.isVideoAndLiveTab(tabId) && MixTabConfig.isEnabled()) {
            if (customMode) {
                ServiceInterfaceHelper.prepare(homeActivity, 0, "", true);
            }
            lifecycleManager.onTabShown(videoAndLiveReactLifecycle,
                    "@shopee-rn/lucky-video/BGB_VIDEO_PAGE_MERGE_TAB",
                    tabName, customMode, tabType,
                    needReload);
        } else {
            ((DynamicReactLifecycle) dynamicReactLifecycle).tabId = tabId;
            // The shared dynamic provider's tabId is set just before this dispatch, so the
            // dispatcher sees the tag for this tab.
            lifecycleManager.onTabShown(dynamicReactLifecycle, tabId, tabName, customMode, tabType,
                    needReload);
        }
    }

    /**
     * Provider whose tag is looked up by its mutable tabId, set by openTab for tabs without a
     * fixed provider.
     */
    private final class DynamicReactLifecycle implements ReactTabViewProvider {
        private String tabId;

        @Override
        public CompatReactContext getReactContext() {
            return reactContextProvider.get().getReactContext();
        }

        @Override
        public int getReactTag() {
            HomeTabView viewPager = homeActivity.homeTabView;
            return viewPager != null ? viewPager.getReactTag(tabId) : 0;
        }

        @Override
        public View getViewRef() {
            return homeActivity.homeTabView;
        }
    }
}
