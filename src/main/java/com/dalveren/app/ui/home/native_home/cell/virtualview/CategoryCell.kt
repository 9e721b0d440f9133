/*
 * Binds a home-screen category cell that holds a scroller and passes it to NativeHomeTracker for
 * tracking. After each bind, it loads the tracking config, finds the "slider" scroller, stores its
 * implementation and starts tracking; unbinding stops tracking. It subscribes once to home tab
 * visibility events on the cell's bus. Tracking stops when the tab is hidden and restarts on the
 * stored scroller when the tab is shown. When the cell is removed, it unsubscribes and clears the
 * handler, so a later bind can subscribe again.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import com.dalveren.sz.szthreadkit.ThreadKitUtils
import org.json.JSONObject

class CategoryCell : VirtualViewCell {

    /**
     * The last scroller found in postBindView, kept so tracking can restart when the tab becomes
     * visible again.
     */
    private var mScrollerImp: ScrollerImp? = null

    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        // The last argument is the handler method looked up by name
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged", null,
            this,
            "onHomeTabVisibilityChanged",
        )

        // With no service manager or no BusSupport service, nothing is registered, yet the handler
        // field stays set, so later binds do not retry.
        val service = cell.serviceManager?.getService(
            BusSupport::class.java,
        )

        homeTabVisibilityChangeListener?.let { h ->
            service?.register(h)
        }
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        // Only the exact string "true" counts as visible. A missing key, "false" or any other
        // value stops tracking.
        if (event.args.getOrDefault("visible", null) != "true") {
            NativeHomeTracker.stopTracking()
            return
        }

        mScrollerImp?.also {
            try {
                NativeHomeTracker.startTracking(it)
            } catch (e: OutOfMemoryError) {
            }
        }
    }

    override fun isValid(baseCell: BaseCell<*>): Boolean = true

    override fun bindView(cell: BaseCell<*>, containerView: View) {}

    override fun postBindView(cell: BaseCell<*>, containerView: View) {
        ThreadKitUtils.jsonHandler.handle(
            JSONObject(NativeHomeTracker.getTrackingConfig()),
        )
        ((containerView as IContainer)
            .virtualView
            .findViewBaseByName(SLIDER_NAME) as? Scroller)
            ?.nativeView
            ?.let {
                (it as? ScrollerContainer)?.scrollerImp
            }
            ?.let { scroller ->
                mScrollerImp = scroller
                try {
                    NativeHomeTracker.startTracking(scroller)
                } catch (e: OutOfMemoryError) {
                }
            }

        // Subscribes only on the first bind after creation or removal, so rebinding adds no
        // duplicate handlers.
        homeTabVisibilityChangeListener ?: registerHomeTabVisibilityEvent(cell)
    }

    override fun unBindView(cell: BaseCell<*>, containerView: View) {
        NativeHomeTracker.stopTracking()
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener?.let { h ->
            cell.serviceManager?.getService(BusSupport::class.java)?.unregister(h)
        }
        homeTabVisibilityChangeListener = null
    }

    override fun onBindViewException(
        cell: BaseCell<*>?,
        containerView: View?,
        cause: java.lang.Exception?,
    ) {
    }

    companion object {
        const val SLIDER_NAME = "slider"
        const val MIN_ITEMS_COUNT = 0
    }
}
