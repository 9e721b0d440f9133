package com.dalveren.android.pluginmodiface.feature.multilook

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.uimanager.ThemedReactContext
import org.json.JSONArray

/**
 * Stand-in for the ModiFace makeup kit's try-on camera view, which can't be had here (see README,
 * "Stand-ins"): it shows no camera; it keeps the looks that it is given, and whether it runs.
 */
class ModiFaceMultiLookView(
    activity: Activity,
    val reactContext: ThemedReactContext?,
    private val newContext: Context,
) : FrameLayout(activity), LifecycleEventListener {

    /** The looks tried on, as JavaScript gave them. */
    var looks = JSONArray()
        private set

    var running = false
        private set

    fun setLooks(looks: JSONArray) {
        this.looks = looks
    }

    fun start() {
        running = true
    }

    override fun onHostResume() {
        running = true
    }

    override fun onHostPause() {
        running = false
    }

    override fun onHostDestroy() {
        running = false
    }
}
