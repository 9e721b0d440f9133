/*
 * Connects one ReactTabView to three network-bus topics: feed updates, page mounts and props
 * updates. The feed handler forces a fresh layout and redraw through the tab's view tree. The
 * mount handler finishes page setup and flushes lifecycle data and events held back until mount.
 * register and unregister must be called as a pair, and they use the same handler instances.
 */
package com.dalveren.app.ui.home.react;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;
import com.ixtefen.android.appkit.eventbus.MessageEventData;
import com.dalveren.alpha.alphastart.aspect.LaunchTraceAspect;
import com.dalveren.app.apm.launch.TraceMethodLaunchInfo;
import com.dalveren.app.plugin.PluginFlags;
import com.dalveren.app.react.pagetrack.PageTrackManager;
import com.dalveren.app.react.prefetch.image.me.MePagePrefetcher;
import com.dalveren.app.tracking.firebase.FirebaseTracker;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerTag;

public final class ReactTabEventRegistrar implements EventSubscriber {
    public final ReactTabView tabView;
    /**
     * Reacts only when the tab hosts the embedded posts module and already has a compat root view.
     */
    public final EventHandler feedsUpdateListener = new EventHandler() {
        public void onEvent(MessageEventData messageEventData) {
            ReactTabView tabView = ReactTabEventRegistrar.this.tabView;
            if ("EMBEDDED_POSTS_PAGE".equals(tabView.moduleName) && tabView.compatRootView != null) {
                tabView.requestLayout();
                tabView.invalidate();
                // rootLayout is cast to View, so it must be a View subclass here.
                View rootLayout = (View) tabView.rootLayout;
                rootLayout.requestLayout();
                rootLayout.invalidate();
                // The compat holder may carry either of two root views. The first one is
                // preferred, and rootView is used only when it is null.
                View shopeeRootLayout = tabView.compatRootView.shopeeRootView;
                if (shopeeRootLayout != null) {
                    shopeeRootLayout.requestLayout();
                } else {
                    View rnRootLayout = tabView.compatRootView.rootView;
                    if (rnRootLayout != null) {
                        rnRootLayout.requestLayout();
                    }
                }
                // The field is read again for the invalidate pass rather than reusing the earlier
                // local.
                View shopeeRootInvalidate = tabView.compatRootView.shopeeRootView;
                if (shopeeRootInvalidate != null) {
                    shopeeRootInvalidate.invalidate();
                } else {
                    View rnRootInvalidate = tabView.compatRootView.rootView;
                    if (rnRootInvalidate != null) {
                        rnRootInvalidate.invalidate();
                    }
                }
            }
        }
    };
    public final EventHandler pageMountListener = new EventHandler() {
        public void onEvent(MessageEventData messageEventData) {
            // The event data must be an Integer; null or any other type would throw during
            // unboxing or casting.
            Object data = messageEventData.data;
            int reactInstanceId = ((Integer) data).intValue();

            ReactTabView tabView = ReactTabEventRegistrar.this.tabView;
            // -1 means the event applies to every mounted page
            if (reactInstanceId == tabView.getReactTag() || reactInstanceId == -1) {
                String pageId = tabView.moduleName;
                // The check is a substring test of the me-page literal against the module name,
                // not an equality test.
                if ("@shopee-rn/me/ME_PAGE".contains(pageId) && MePagePrefetcher.INSTANCE.hasPlaceholder()) {
                    // Removing the placeholder waits 500 ms after mount instead of happening at
                    // once.
                    tabView.postDelayed(new RemoveMeViewRunnable(tabView), 500L);
                }

                FzLoggerTag fzLogger = FzLoggerTag.FAMANAGER;

                if (tabView.compatRootView != null) {
                    PageTrackManager.INSTANCE.track(tabView.compatRootView.getView(), "onReactPageDidMount", "", pageId);
                }

                if (tabView.rootLayout != null) {
                    tabView.rootLayout.showLoading(false);
                }

                if (tabView.isHomePage()) {
                    FirebaseTracker firebaseTracker = tabView.firebaseTracker;
                    // homePageRendered makes the launch trace run once per tracker, even if the
                    // home page mounts again.
                    if (!firebaseTracker.homePageRendered) {
                        TraceMethodLaunchInfo.INSTANCE.onHomePageDidMountEnd();
                        LaunchTraceAspect.trace("RN_Home_Page_Render", "com/dalveren/app/apm/launch/TraceMethodLaunchInfo#onHomePageDidMountEnd");
                        firebaseTracker.homePageRendered = true;
                    }

                    // Plugins start on each home-page mount unless the tab asks to skip it.
                    if (!tabView.shouldSkipPluginStart()) {
                        PluginFlags.INSTANCE.startPlugins();
                    }
                }

                // pageMounted is set before the held-back lifecycle runnables are posted.
                tabView.pageMounted = true;

                if (tabView.pendingLifecycleData != null) {
                    // The runnable object is reused, so if it is posted again before it runs, it
                    // sees only the last assigned data.
                    tabView.lifecycleDataRunnable.data = tabView.pendingLifecycleData;
                    tabView.post(tabView.lifecycleDataRunnable);
                    // Clearing the pending value makes sure the held-back data is delivered only
                    // once.
                    tabView.pendingLifecycleData = null;
                }

                // The event runnable is posted on every mount, even when no event is pending and
                // the data is null.
                tabView.lifecycleEventRunnable.data = tabView.pendingLifecycleEvent;
                tabView.post(tabView.lifecycleEventRunnable);
                tabView.pendingLifecycleEvent = null;

                if (tabView.pageMountListener != null) {
                    tabView.pageMountListener.onPageMounted(reactInstanceId);
                }

                // Both mount states are marked last, after the listener has been notified.
                tabView.pageMountState.mounted = true;
                tabView.tabMountState.mounted = true;
            }
        }
    };
    public final EventHandler propsUpdateListener = new EventHandler() {
        @Override
        public void onEvent(MessageEventData messageEventData) {
            // The data must be a String and is passed through unchanged.
            String str = (String) messageEventData.data;
            ReactTabEventRegistrar.this.tabView.updateProps(str);
        }
    };

    public ReactTabEventRegistrar(ReactTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void register() {
        // unregister must run with these same topics and bus type, or the handlers stay
        // subscribed.
        EventBus.register("REACT_ME_FEEDS_PAGE_UPDATE", this.feedsUpdateListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("REACT_PAGE_DID_MOUNT", this.pageMountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("UPDATE_PROPS", this.propsUpdateListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregister() {
        EventBus.unregister("REACT_ME_FEEDS_PAGE_UPDATE", this.feedsUpdateListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("REACT_PAGE_DID_MOUNT", this.pageMountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("UPDATE_PROPS", this.propsUpdateListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
