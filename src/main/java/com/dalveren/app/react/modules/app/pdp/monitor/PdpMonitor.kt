package com.dalveren.app.react.modules.app.pdp.monitor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import java.util.WeakHashMap

/** Follows how the product page's React views come in, per screen, while the monitor is on. */
object PdpMonitor {
    @JvmField
    var enabled = false

    @JvmField
    val monitors = WeakHashMap<Activity, PdpViewMonitor>()

    @JvmStatic
    fun isEnabled(moduleName: String?): Boolean = enabled && moduleName == "@shopee-rn/product-page/PRODUCT_PAGE"
}

/** The views added to one product page, with the time each came, and who hears of them. */
class PdpViewMonitor {
    @JvmField
    val records = ArrayList<Pair<String, Long>>()

    @JvmField
    var listener: ((View) -> Unit)? = null
}

/** Records each view added under the product page's root view. */
class PdpHierarchyChangeListener(@JvmField val monitor: PdpViewMonitor) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child != null) {
            monitor.records.add(child.javaClass.simpleName to System.currentTimeMillis())
            monitor.listener?.invoke(child)
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {}
}
