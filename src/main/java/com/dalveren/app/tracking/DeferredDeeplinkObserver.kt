package com.dalveren.app.tracking

import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches for the deferred deeplink that Google Analytics stores for a fresh install: on resume,
 * a stored deeplink is handed on once and removed.
 */
class DeferredDeeplinkObserver : DefaultLifecycleObserver {
    var preferences: SharedPreferences? = null
    var handledDeeplink: String? = null

    override fun onResume(owner: LifecycleOwner) {
        val prefs = preferences ?: return
        val deeplink = prefs.getString("deeplink", null) ?: return
        prefs.edit().remove("deeplink").apply()
        handledDeeplink = deeplink
    }
}
