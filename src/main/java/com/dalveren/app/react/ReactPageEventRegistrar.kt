/*
 * Subscribes four handlers on the network event bus: three for React page mount events and one for
 * a live popup close message. Each handler acts on the page behind pageComponent. The handlers are
 * fields, so unregister removes the same instances that register added. Mount handlers notify the
 * content view and may hide a loading skeleton. They track the event only when the event's React
 * tag matches this page or is -1.
 */
package com.dalveren.app.react

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventSubscriber
import com.dalveren.app.react.pagetrack.ReactPageTracker
import com.dalveren.app.react.perf.STPerformance
import com.dalveren.app.react.skeleton.PageSkeletonHandler
import com.dalveren.app.ui.proxy.ProxyPageManager
import com.dalveren.app.ui.proxy.opt.prefetch.LivePopAndPreloadLogic
import com.dalveren.app.web.protocol.notification.PdpLivePopCloseMessage

import timber.log.Timber

class ReactPageEventRegistrar(@JvmField val pageComponent: ReactPageHost) : EventSubscriber {

    @JvmField
    val pageDidMountHandler = EventHandler {
        // Event data must be an Int React tag, or the cast throws.
        val reactTag = it.data as Int
        pageComponent.markPageEvent("onReactPageDidMount", reactTag.toString() + "");

        // The view is notified and the skeleton may be hidden for any tag. For example, tag 42 on
        // a page with tag 7 hides the skeleton but tracks nothing.
        val reactView = pageComponent.reactContentView
        if (reactView != null) {
            reactView.onPageDidMount(false);
            // Hiding needs all four conditions: skeleton enabled for the module, page type 0,
            // skeleton showing, and the pageDidMountHideSkeleton switch on.
            if (PageSkeletonHandler.isSkeletonEnabled(pageComponent.moduleName) && pageComponent.pageType == 0) {
                if (PageSkeletonHandler.isSkeletonShowing(pageComponent.reactContentView)) {
                    if (STPerformance.pageDidMountHideSkeleton.value) {
                        PageSkeletonHandler.hideSkeleton(pageComponent.moduleName, pageComponent.reactContentView, false)
                    }
                }
            }
        }

        // A tag of -1 matches every page.
        if (reactTag == pageComponent.reactTag || reactTag == -1) {
            ReactPageTracker.trackEvent(pageComponent.getTrackId(), "onReactPageDidMount", "", pageComponent.moduleName)
            pageComponent.pageLifecycle?.onPageDidMount(pageComponent.reactTag)
        }
    }

    @JvmField
    val opaLpDidMountHandler = EventHandler {
        val reactTag = it.data as Int
        val reactView = pageComponent.reactContentView
        if (reactView != null) {
            // Passes true only for the ads landing page module.
            reactView.onPageDidMount("@shopee-rn/ads-landing-page/HOME" == pageComponent.moduleName)
        }

        if (reactTag == pageComponent.reactTag || reactTag == -1) {
            ReactPageTracker.trackEvent(pageComponent.getTrackId(), "onReactOpaLpPageDidMount", "", pageComponent.moduleName)
        }
    }

    @JvmField
    val pdpDidMountHandler = EventHandler {
        val reactTag = it.data as Int

        // Page type 11 always tries to hide the skeleton, and runCatching swallows any failure.
        // Other types go through the same four checks as the page mount handler, but with the PDP
        // switch.
        if (pageComponent.pageType == 11) {
            runCatching {
                PageSkeletonHandler.hideSkeleton(
                    pageComponent.moduleName,
                    pageComponent.reactContentView,
                    true
                )
            }
        } else if (pageComponent.reactContentView != null) {
            if (PageSkeletonHandler.isSkeletonEnabled(pageComponent.moduleName) && pageComponent.pageType == 0) {
                if (PageSkeletonHandler.isSkeletonShowing(pageComponent.reactContentView)) {
                    if (STPerformance.pdpDidMountHideSkeleton.value) {
                        PageSkeletonHandler.hideSkeleton(pageComponent.moduleName, pageComponent.reactContentView, false)
                    }
                }
            }
        }

        // The view is notified and the proxy manager told whatever the tag; true is passed only
        // for the product page module.
        pageComponent.reactContentView?.onPageDidMount("@shopee-rn/product-page/PRODUCT_PAGE" == pageComponent.moduleName)
        ProxyPageManager.onPdpPageMounted()
        if (reactTag == pageComponent.reactTag || reactTag == -1) {
            ReactPageTracker.trackEvent(pageComponent.getTrackId(), "onReactPdpPageDidMount", "", pageComponent.moduleName)
        }}
    @JvmField
    val livingPopCloseHandler = EventHandler {
        // A null message or null data leaves the stored live data as it was; otherwise the new
        // data overwrites the last value.
        val message = it.data as PdpLivePopCloseMessage?

        if (message != null && message.data != null) {
            Timber.tag("PdpPrefetch").d("V2:%s", message.data)
            // popup closed, keep its live data for prefetching
            LivePopAndPreloadLogic.livingData = message.data
        }
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }

    override fun register() {
        // Every subscription uses the network bus, the same bus unregister uses.
        EventBus.register(
            "REACT_PAGE_DID_MOUNT",
            pageDidMountHandler,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "REACT_OPA_LP_PAGE_DID_MOUNT",
            opaLpDidMountHandler,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "REACT_PDP_PAGE_DID_MOUNT",
            pdpDidMountHandler,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "REACT_PDP_LIVING_POP_CLOSE",
            livingPopCloseHandler,
            EventBus.BusType.NETWORK_BUS
        )
    }

    override fun unregister() {
        EventBus.unregister(
            "REACT_PAGE_DID_MOUNT",
            pageDidMountHandler,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "REACT_OPA_LP_PAGE_DID_MOUNT",
            opaLpDidMountHandler,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "REACT_PDP_PAGE_DID_MOUNT",
            pdpDidMountHandler,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "REACT_PDP_LIVING_POP_CLOSE",
            livingPopCloseHandler,
            EventBus.BusType.NETWORK_BUS
        )
    }

}
