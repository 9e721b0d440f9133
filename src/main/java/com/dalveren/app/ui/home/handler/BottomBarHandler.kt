package com.dalveren.app.ui.home.handler

import com.dalveren.app.ui.home.HomeActivity

/** Keeps whether a page has dimmed home's bars (setDimOverlay). */
class BottomBarHandler(@JvmField val activity: HomeActivity) : HomeHandlerBase() {
    private var dimmed = false

    fun isDimmed(): Boolean = dimmed

    fun setDimmed(dimmed: Boolean) {
        this.dimmed = dimmed
    }
}
