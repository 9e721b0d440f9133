package com.dalveren.app.ui.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.dalveren.app.ui.home.dre.DRETabView
import com.dalveren.app.ui.home.react.ReactTabView

/** Holds a home tab's page (a React or DRE view) and keeps the last result that reached it. */
class TabContainerView(context: Context, private val innerView: View) : FrameLayout(context) {
    var lastRequestCode = 0
    var lastResultCode = 0

    init {
        addView(innerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun getInnerView(): View = innerView

    fun isReactTab(): Boolean = innerView is ReactTabView

    fun isDreTab(): Boolean = innerView is DRETabView

    fun onTabActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        lastRequestCode = requestCode
        lastResultCode = resultCode
    }
}
