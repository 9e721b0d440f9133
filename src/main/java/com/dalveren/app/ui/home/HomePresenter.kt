package com.dalveren.app.ui.home

import com.dalveren.app.ui.base.BasePresenter

/** The home screen's presenter: whether a dialog or one of the pages' popups is showing. */
class HomePresenter : BasePresenter<HomeView>() {
    @JvmField
    var isDialogShowing = false

    /** Each popup's id, and whether it is showing now. */
    @JvmField
    val popupStates = HashMap<String, Boolean?>()

    override fun onAttach() {
    }

    override fun onDestroy() {
        popupStates.clear()
    }
}
