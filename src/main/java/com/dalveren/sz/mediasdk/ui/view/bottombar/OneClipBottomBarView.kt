package com.dalveren.sz.mediasdk.ui.view.bottombar

import android.content.Context

/** The one-clip album's bottom bar: its button makes a clip of the picked media. */
class OneClipBottomBarView(context: Context?) : MediaBottomBar(context!!) {

    override fun onAction() {
        callback?.onOneClipClick()
    }
}
