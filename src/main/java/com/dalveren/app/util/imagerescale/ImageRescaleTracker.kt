package com.dalveren.app.util.imagerescale

import android.view.View

/** Tracks how an image that an image view loads gets rescaled. */
interface ImageRescaleTracker {
    fun startTrack(url: String, contextName: String, view: View?)
}
