/*
 * Reports impressions and clicks for a banner drawn through the virtual-view framework. After each
 * bind, postBindView sends impression tracking on an IO thread, installs a click processor on the
 * VafContext event manager and subscribes to home-tab visibility events through BusSupport.
 * unBindView removes both subscriptions. The bus callback and the background task share the
 * volatile flags visible and impressionTrackingSent: hiding the tab clears the sent flag, so the
 * next bind while visible reports again.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.protocol.ads.action.TrackingOperationType
import com.dalveren.sz.szthreadkit.ThreadKit
import com.dalveren.threadpool.ThreadTask
import com.dalveren.threadpool.ThreadType
import org.json.JSONObject

class SkinnyBannerCell : VirtualViewCell {

    /**
     * Kept so unBindView can unregister the same processor instance; each postBindView replaces
     * it.
     */
    private var clickListener: IEventProcessor? = null

    @Volatile
    private var visible = true

    @Volatile
    private var impressionTrackingSent = false

    /**
     * Lazy, so register and unregister pass the same wrapper object; the wrapper calls
     * onHomeTabVisibilityChanged by name, so renaming that method stops delivery.
     */
    private val homeTabVisibilityChangeListener by lazy {
        BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )
    }

    // Invoked by name through the event bus wrapper
    @Suppress("unused")
    fun onHomeTabVisibilityChanged(event: Event) {
        // Only the exact string "true" counts as visible; a missing arg or any other value hides
        // the cell and allows impression tracking again.
        if ("true" == event.args.getOrDefault("visible", null)) {
            visible = true
        } else {
            visible = false
            impressionTrackingSent = false
        }
    }

    private fun handleImpressionTracking(baseCell: BaseCell<*>) {
        // The sent flag is set only when the IO task finishes, so two binds before then can both
        // report.
        if (!impressionTrackingSent && visible) {
            ThreadTask<Any> {
                onThread = ThreadType.IO

                onExecute {
                    // Expects extras.items[0].data; a missing level makes the chain null and skips
                    // per-section reporting.
                    baseCell.extras?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("data")?.let {
                        val numOfSections = it.optInt("numOfSections")
                        // Example: numOfSections 3 reports itemsData[0], [1] and [2]; a missing or
                        // zero count reports nothing.
                        for (i in 0 until numOfSections) {
                            it.optJSONArray("itemsData")?.optJSONObject(i)?.optString("impressionTracking")?.let { impressionTracking ->
                                try {
                                    val jsonObject = JSONObject(impressionTracking)
                                    ThreadKit.instance.reportImpression(jsonObject)
                                } catch (err: Exception) {
                                    // Malformed impression data is skipped
                                }
                            }
                        }
                    }
                    // Uses position 0 for the banner-level impression, while clicks use the
                    // clicked section's position.
                    val jsonObject = androidx.coordinatorlayout.a.n(baseCell.extras, 0, TrackingOperationType.IMPRESSION.value)
                    try {
                        HomeTracker.sendEvent(HomeTracker.createEvent(jsonObject))
                    } catch (e: Exception) {
                        com.ixtefen.android.appkit.logging.a.e(e)
                    }
                    // Set even when the tracker call threw, so a failed send is not retried until
                    // the tab is hidden.
                    impressionTrackingSent = true
                }
            }.execute()
        }
    }

    private fun handleAdsClickTracking(baseCell: BaseCell<*>) {
        clickListener = IEventProcessor { event ->
            if (event != null && event.mVB != null && "skinny_banner_item_click_section" == event.mVB.name) {
                // The cast throws if componentData is not a JSONObject; a missing position reads
                // as 0.
                val jsonObject = androidx.coordinatorlayout.a.n(baseCell.extras, (event.mVB.viewCache.componentData as JSONObject).optInt("position"), TrackingOperationType.CLICK.value)
                try {
                    HomeTracker.sendEvent(HomeTracker.createEvent(jsonObject))
                } catch (e: Exception) {
                    com.ixtefen.android.appkit.logging.a.e(e)
                }
            }
            // Returns true for every event, whatever its name.
            true
        }
        // Registered under type 0, the same type unBindView unregisters.
        baseCell.serviceManager?.getService(VafContext::class.java)?.eventManager?.register(
            0,
            clickListener
        )
    }

    private fun unregisterHomeTabVisibilityEvent(baseCell: BaseCell<*>) {
        baseCell.serviceManager?.getService(BusSupport::class.java)?.unregister(
            homeTabVisibilityChangeListener
        )
    }

    private fun registerHomeTabVisibilityEvent(baseCell: BaseCell<*>) {
        baseCell.serviceManager?.getService(BusSupport::class.java)?.register(
            homeTabVisibilityChangeListener
        )
    }

    override fun bindView(baseCell: BaseCell<*>, view: View) {

    }

    override fun isValid(baseCell: BaseCell<*>) = true

    override fun postBindView(baseCell: BaseCell<*>, view: View) {
        handleImpressionTracking(baseCell)
        handleAdsClickTracking(baseCell)
        registerHomeTabVisibilityEvent(baseCell)
    }

    override fun onCellRemoved(baseCell: BaseCell<*>) {

    }

    override fun onBindViewException(baseCell: BaseCell<*>, view: View, exception: Exception) {

    }

    override fun unBindView(baseCell: BaseCell<*>, view: View) {
        unregisterHomeTabVisibilityEvent(baseCell)

        baseCell.serviceManager?.getService(VafContext::class.java)?.eventManager?.unregister(
            0,
            clickListener
        )
    }
}
