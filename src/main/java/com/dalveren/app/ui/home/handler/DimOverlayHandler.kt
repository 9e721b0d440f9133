package com.dalveren.app.ui.home.handler

import android.view.View
import com.dalveren.app.ui.home.HomeActivity

/** The overlays that dim home's action bar and bottom bar, built on first use. */
class DimOverlayHandler(@JvmField val activity: HomeActivity) : HomeHandlerBase() {
    @JvmField
    var topOverlay: View? = null

    @JvmField
    var bottomOverlay: View? = null
}
