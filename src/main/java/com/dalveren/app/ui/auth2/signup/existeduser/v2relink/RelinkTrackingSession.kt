package com.dalveren.app.ui.auth2.signup.existeduser.v2relink

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import javax.inject.Inject

/** Tracks the relink dialog: shown, confirmed, cancelled. */
class RelinkTrackingSession @Inject constructor() {
    private val tracker = BiTrackerV3(System.currentTimeMillis().toString(), "relink_popup")

    fun onDialogShown() = tracker.trackClick("impression", "relink_popup", "relink_popup", JsonObject())

    fun onConfirm() = tracker.trackClick("confirm", "relink_popup", "relink_popup", JsonObject())

    fun onCancel() = tracker.trackClick("cancel", "relink_popup", "relink_popup", JsonObject())
}
