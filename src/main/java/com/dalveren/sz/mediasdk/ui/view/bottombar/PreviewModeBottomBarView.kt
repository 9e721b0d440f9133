package com.dalveren.sz.mediasdk.ui.view.bottombar

import android.content.Context

/** The preview flow's bottom bar: its button finishes the picking. */
class PreviewModeBottomBarView(context: Context?) : MediaBottomBar(context!!) {

    override fun onAction() {
        callback?.onFinishClick()
    }
}
