package com.dalveren.feeds.feedlibrary.timedpost

import com.dalveren.feeds.feedlibrary.data.entity.BaseEditEntity
import com.dalveren.feeds.feedlibrary.presenter.HashTagPresenter
import com.dalveren.sdk.SdkRegistry
import com.dalveren.sdk.modules.ui.dialog.DialogListener
import com.dalveren.tw.dfpluginshopee8.R
import com.ixtefen.android.appkit.tools.BBAppResource

/** The screen that edits a scheduled post, as its data helper (ProductPriceMonitor) sees it. */
interface ScheduleEditPostView : HashTagPresenter.HashTagView {
    /** Shows the scheduled post loaded (the helper's scheduleDetail). */
    fun bindDetailData()

    fun canGoBack(): Boolean

    fun onCalendarToggle(b: Boolean)

    fun setLoading(loading: Boolean)

    /** Tells the user the helper's toastMessage. */
    fun onPublishTip()

    fun onEntityDeleted(type: Int, entity: BaseEditEntity?)

    fun onEditCancelled()

    /** Tracks that the user sees the screen. */
    fun trackViewEvent()

    /** Asks whether to leave the screen, dropping the changes (discard), or stay (cancel). */
    fun showAlertDialog(msg: String) {
        val activity = this as ScheduleEditPostActivity
        SdkRegistry.instance.dialogModule.showDoubleBtnDialogMd(activity, null, msg,
            BBAppResource.string(R.string.feeds_button_cancel), BBAppResource.string(R.string.feeds_button_discard),
            object : DialogListener {
                override fun onPositiveBtnClicked() {
                    ScheduleEditPostActivity.closeAndHideKeyboard(activity)
                }

                override fun onNegativeButtonClicked() {}
            })
    }
}
