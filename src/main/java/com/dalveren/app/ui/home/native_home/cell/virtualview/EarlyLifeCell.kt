/*
 * Sends a one-time impression for the early life zone. postBindView tracks ubt.impression_view
 * when the container holds a view named early_life_view_btn, and hasImpressedViewBtn stops
 * repeated binds from sending it again. The first bind registers a bus handler for
 * onHomeTabVisibilityChanged that clears the flag whenever the home tab is not visible, so the
 * next bind tracks again. onCellRemoved unregisters that handler.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.sz.szthreadkit.util.TrackingUtils
import org.json.JSONObject

public class EarlyLifeCell : VirtualViewCell {

    companion object {
        const val TAG = "EarlyLifeCell"
        const val TYPE = "early_life_zone"
    }

    private var hasImpressedViewBtn = false

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        // The last argument names the method onHomeTabVisibilityChanged below, so the two must
        // stay in step.
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler("onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged")
        val busSupport = cell.serviceManager?.getService(BusSupport::class.java)
        // The field is set even when BusSupport is missing. postBindView then sees it as non-null
        // and never retries the registration.
        if (homeTabVisibilityChangeListener != null && busSupport != null) {
            busSupport.register(homeTabVisibilityChangeListener)
        }
    }

    private fun trackViewImpression(extras: JSONObject) {
        if (hasImpressedViewBtn) return
        // The flag is set before parsing, so a bind with an empty or missing impression_view still
        // uses up the impression; it calls trackImpression(null).
        hasImpressedViewBtn = true
        val impressionViewNew = extras.optJSONObject("data")?.optJSONObject("ubt")?.optString("impression_view")?.takeIf { it.isNotEmpty() }
        TrackingUtils.trackImpression(if(impressionViewNew != null) JSONObject(impressionViewNew) else null)
    }

    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null

    fun onHomeTabVisibilityChanged(event: Event) {
        val isVisible = event.args.getOrDefault("visible", null)
        // Any value other than the string "true", including a missing key, resets the flag.
        if(isVisible != "true"){
            // reset the impression flag when the home tab is not visible
            hasImpressedViewBtn = false
        }
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        unbindAll(view)
        if((view as IContainer).virtualView.findViewBaseByName("early_life_view_btn") != null){
            trackViewImpression(cell.extras)
        }
        // This check makes registration happen once per cell until onCellRemoved clears the field.
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        unbindAll(view)
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener?.let { cell.serviceManager?.getService(BusSupport::class.java)?.unregister(it) }
        // Clearing the field allows a later postBindView to register again.
        homeTabVisibilityChangeListener = null
    }

    private fun unbindAll(view: View) {
    }
}
