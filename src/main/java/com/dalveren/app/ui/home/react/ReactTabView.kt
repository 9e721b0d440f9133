package com.dalveren.app.ui.home.react

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import java.util.concurrent.atomic.AtomicInteger

/**
 * A React page's root view, known to React by its tag. With no JavaScript running here, it shows
 * the module's name and tag.
 */
class ReactTabView(context: Context, val moduleName: String) : FrameLayout(context) {
    private val reactTag = nextTag.getAndAdd(10)
    var hostStarted = false

    init {
        addView(TextView(context).apply {
            text = "$moduleName #$reactTag"
            gravity = Gravity.CENTER
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun getReactTag(): Int = reactTag

    /** The tab is shown: its React root starts. */
    fun onHostStart() {
        hostStarted = true
    }

    /** The tab is no longer shown: its React root stops. */
    fun onHostStop() {
        hostStarted = false
    }

    companion object {
        /** React gives root views the tags 1, 11, 21 and so on. */
        private val nextTag = AtomicInteger(1)
    }
}
