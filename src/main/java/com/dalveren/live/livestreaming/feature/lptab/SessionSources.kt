package com.dalveren.live.livestreaming.feature.lptab

import android.content.Context

/** Whether a list opened from this source is the home page's live tab: the home page's sources start with "home". */
fun isHomeSource(source: String?, context: Context?): Boolean = source?.startsWith("home") == true
