package com.dalveren.live.livestreaming.feature.lptab

import android.content.Context

/** Whether a list opened from this source is the home page's live tab: the home page's sources start with "home". */
fun isHomeSource(source: String?, context: Context?): Boolean = source?.startsWith("home") == true

/**
 * Whether a list opened from this source is the live tab's full-screen list: the sources that the
 * full-screen list sends its rooms with (FullScreenRequestManager.buildSourcePair).
 */
fun isFullScreenSource(source: String?, context: Context?): Boolean = when (source) {
    "home_tab", "app_auto_streaming", "live_tab_animation_text", "live_tab_animation_gif" -> true
    else -> false
}
