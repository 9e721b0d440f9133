package com.dalveren.app.commonbiz.baseui.base.ui.decouple

import android.app.Activity

/** Shows an error on an activity. */
interface ActivityErrorHandler {
    fun handleError(activity: Activity)
}
