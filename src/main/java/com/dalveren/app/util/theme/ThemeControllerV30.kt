package com.dalveren.app.util.theme

import android.app.Activity
import android.view.View

/**
 * The theme controller from Android 11 on: as the legacy one, the page's theme is applied again
 * each time the page comes back to the front.
 */
class ThemeControllerV30(private val activity: Activity, private val pageView: View, private val rootView: View?) : ThemeController {
    override fun onResume() {
        ThemeManager.getInstance().apply(activity)
    }

    override fun onPause() {}

    override fun onDestroy() {}
}
