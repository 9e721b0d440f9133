package com.dalveren.addon.inappreview

/** The in-app review add-on's work behind its React module. */
interface InAppReviewProvider {
    /** Forgets what was stored of earlier reviews and notified actions. */
    fun clearNativeStorage()
}
