/*
 * Ties a ReactActivity3 page to four events on the network event bus: a generic page mount, an OPA
 * landing page mount, a PDP mount and a PDP live popup close. The mount handlers read an Int tag
 * from the event data and forward it or use it for tracking. The OPA and PDP mount handlers also
 * mark the React frame as loaded, and they record a view event only when the tag matches the
 * page's React tag or is -1. register and unregister use the same handler fields, so the instances
 * removed are exactly those added.
 */
package com.dalveren.app.react

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventSubscriber
import com.ixtefen.android.appkit.eventbus.MessageEventData
import com.dalveren.app.react.pagetrack.ReactPageTracker
import com.dalveren.app.ui.proxy.DeepLinkTrackerProxy
import com.dalveren.app.ui.proxy.opt.prefetch.PdpLivingPrefetch
import com.dalveren.app.web.protocol.notification.PdpLivePopCloseMessage
import com.dalveren.app.react.perf.ReactPerfConfig
import com.dalveren.app.react.skeleton.SkeletonManager
import timber.log.Timber

class ReactPageEventSubscriber(val page: ReactActivity3) : EventSubscriber {

    val pageDidMountHandler = object : EventHandler {
        override fun onEvent(event: MessageEventData) {
            // event.data must be an Int; any other payload makes this cast throw.
            val tag = event.data as Int
            page.onReactPageDidMount(tag)
        }
    }

    val opaLpMountHandler = object : EventHandler {
        override fun onEvent(event: MessageEventData) {
            val tag = event.data as Int

            val reactRootView = page.reactRootView
            val reactFrame = page.reactFrame
            val moduleName = page.moduleName

            reactFrame?.onLoadFinished()

            // A tag of -1 matches every page, so a -1 event is tracked by each subscribed page,
            // whatever its own tag.
            if (tag == page.getReactTag() || tag == -1) {
                ReactPageTracker.trackViewEvent(reactRootView, "onReactOpaLpPageDidMount", "", moduleName)
            }
        }
    }

    val pdpMountHandler = object : EventHandler {
        override fun onEvent(event: MessageEventData) {
            val tag = event.data as Int

            // preload
            Timber.tag("PdpPrefetch").d("Invoke with useEffect")
            // With processingIndicator 11 the skeleton is hidden unconditionally, and runCatching
            // swallows any exception from hide.
            if (page.processingIndicator == 11) {
                runCatching {
                    SkeletonManager.hide(page.moduleName, page.reactFrame, true)
                }
            } else {
                // Otherwise the skeleton is hidden only when a frame exists, the module supports
                // skeletons, processingIndicator is 0, a skeleton is showing and the
                // hideSkeletonOnMount switch is on. Here hide gets false and is not wrapped, so
                // its exceptions propagate.
                if (page.reactFrame != null && SkeletonManager.isSupported(page.moduleName) &&
                    page.processingIndicator == 0 &&
                    SkeletonManager.isShowing(page.reactFrame)
                ) {
                    if (ReactPerfConfig.hideSkeletonOnMount.value) {
                        SkeletonManager.hide(page.moduleName, page.reactFrame, false)
                    }
                }
            }

            val reactFrame = page.reactFrame
            val moduleName = page.moduleName
            reactFrame?.onLoadFinished()

            // Called for every PDP mount event, whatever its tag, before the tag check below.
            DeepLinkTrackerProxy.onPdpDidMount()

            if (tag == page.getReactTag() || tag == -1) {
                ReactPageTracker.trackViewEvent(page.reactRootView, "onReactPdpPageDidMount", "", moduleName)
            }
        }
    }

    val livingPopCloseHandler = object : EventHandler {
        override fun onEvent(event: MessageEventData) {
            // A null message or null inner data leaves the previously stored living data
            // unchanged.
            val data = event.data as PdpLivePopCloseMessage?
            if (data != null && data.data != null) {
                Timber.tag("PdpPrefetch").d("V1:%s", data.data)
                PdpLivingPrefetch.livingData = data.data
            }
        }
    }
    /**
     * Nothing is bound to the UI here; all events are registered on the network bus in register.
     */
    override fun registerUI() = Unit

    override fun unregisterUI() = Unit

    override fun register() {
        val type = EventBus.BusType.NETWORK_BUS
        EventBus.register("REACT_PAGE_DID_MOUNT", pageDidMountHandler, type)
        EventBus.register("REACT_OPA_LP_PAGE_DID_MOUNT", opaLpMountHandler, type)
        EventBus.register("REACT_PDP_PAGE_DID_MOUNT", pdpMountHandler, type)
        EventBus.register("REACT_PDP_LIVING_POP_CLOSE", livingPopCloseHandler, type)
    }

    override fun unregister() {
        val type = EventBus.BusType.NETWORK_BUS
        EventBus.unregister("REACT_PAGE_DID_MOUNT", pageDidMountHandler, type)
        EventBus.unregister("REACT_OPA_LP_PAGE_DID_MOUNT", opaLpMountHandler, type)
        EventBus.unregister("REACT_PDP_PAGE_DID_MOUNT", pdpMountHandler, type)
        EventBus.unregister("REACT_PDP_LIVING_POP_CLOSE", livingPopCloseHandler, type)
    }
}
