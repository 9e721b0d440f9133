package com.dalveren.app.ui.home.react

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A home tab that a React page fills: the root view of the module, known to React by its tag.
 * With no JavaScript running here, it shows the module's name.
 */
class ReactTabView(context: Context, val moduleName: String, private val reactTag: Int) : FrameLayout(context) {
    var hostStarted = false

    init {
        addView(TextView(context).apply {
            text = moduleName
            gravity = Gravity.CENTER
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun getReactTag(): Int = reactTag

    /** The tab is shown: its React root starts. */
    fun onHostStart() {
        hostStarted = true
    }
}
