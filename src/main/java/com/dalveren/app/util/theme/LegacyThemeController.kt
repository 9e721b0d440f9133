package com.dalveren.app.util.theme

import android.app.Activity
import android.view.View

/**
 * The theme controller below Android 11: the page's theme is applied again each time the page
 * comes back to the front, as the app's theme may have changed meanwhile.
 */
class LegacyThemeController(private val activity: Activity, private val pageView: View, private val rootView: View?) : ThemeController {
    override fun onResume() {
        ThemeManager.getInstance().apply(activity)
    }

    override fun onPause() {}

    override fun onDestroy() {}
}
