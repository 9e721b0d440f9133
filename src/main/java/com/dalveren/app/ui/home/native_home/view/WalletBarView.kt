package com.dalveren.app.ui.home.native_home.view

/** The wallet bar of the native home. */
object WalletBarView {
    /** Set when the screen width changed, so the bar lays itself out again. */
    @JvmField
    var needRelayout = false
}
