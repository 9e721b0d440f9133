package com.dalveren.app.ui.home

import android.content.Context
import android.widget.FrameLayout
import com.dalveren.app.ui.home.native_home.NativeHomeView

/** Holds the home tab's native page. */
class NativeHomeContainerView(context: Context) : FrameLayout(context) {
    val nativeHomeView = NativeHomeView(context)

    init {
        addView(nativeHomeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
