package com.dalveren.sz.mediasdk.ui.view.topbar

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** The top bar of a media page: its title, which may be clickable. */
abstract class MediaTopBar(context: Context) : FrameLayout(context) {

    val view: View
        get() = this

    abstract val titleTv: TextView

    /** Sets who hears the bar's buttons; a bar without buttons has none to tell. */
    open fun setMediaPickTopBarCallback(callback: MediaPickTopBarCallback?) {
    }

    open fun setTitleEnable(enable: Boolean) {
        titleTv.isEnabled = enable
    }
}
