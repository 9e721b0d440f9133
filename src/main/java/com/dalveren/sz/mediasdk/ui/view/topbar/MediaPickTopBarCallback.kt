package com.dalveren.sz.mediasdk.ui.view.topbar

/** What the album's top bar tells its page. */
interface MediaPickTopBarCallback {
    fun onBackClick()

    fun onInformationClick()

    fun onDraftBoxClick()

    fun onDraftBoxShow()

    fun onLibraryClick()
}
