package com.dalveren.app.ui.base

import android.app.Activity

/** The UI an activity shows over its content: progress and its error states. */
interface ActivityUiHelper {
    val activity: Activity
}
