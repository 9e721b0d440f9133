package com.dalveren.app.dre

import android.app.Activity
import com.dalveren.leego.adapter.navigator.NavPage

/** A screen that shows one DRE page, of which the app's page tracking reads the page and its id. */
open class DRESinglePageActivity : Activity() {
    /** What opened the screen's DRE page. */
    class Navigator {
        @JvmField
        var page: NavPage? = null

        fun getPage(): NavPage? = page
    }

    @JvmField
    val navigator = Navigator()

    @JvmField
    var drePageId = 0L

    fun getDREPageId(): Long = drePageId
}
