/*
 * Swaps which group of views is attached to rootView, keeping one group of views per
 * StatusCategory.
 */
package com.dalveren.luban.module.ui.business.window.small

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class SmallWindowSwitcher {
    var currentType: StatusCategory = StatusCategory.FULL_LOAD
    val typeViews: HashMap<StatusCategory, HashMap<String, WindowEntry>> = HashMap()
    var context: Context? = null
    lateinit var rootView: LinearLayout

    /**
     * Detaches every view of currentType, attaches every view of type, then records type; asking
     * for the current type does nothing. Any throw, such as rootView not yet set, is swallowed and
     * leaves currentType unchanged, but views removed before the throw stay removed.
     */
    fun switchType(type: StatusCategory) {
        try {
            if (type == currentType) {
                return
            }

            typeViews[currentType]?.let { views ->
                for ((_, entry) in views) {
                    rootView.removeView(entry.view)
                }
            }

            typeViews[type]?.let { views ->
                for ((_, entry) in views) {
                    rootView.addView(entry.view)
                }
            }

            currentType = type
        } catch (e: Throwable) {
            // do nothing
        }
    }

    class WindowEntry(val view: View, val label: TextView)
}
