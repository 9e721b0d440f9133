package com.dalveren.app.ui.home.native_home.engine.delegate

import android.util.Log
import org.json.JSONObject

/** Sends the home page's UBT events: clicks and video plays, with their tracking data. */
class HomeUbtReporter private constructor() {

    /** The video events of the home page. */
    class Tracker(private val reporter: HomeUbtReporter) {
        fun trackVideo(data: JSONObject?) {
            reporter.send("video", data ?: JSONObject())
        }
    }

    val sent = ArrayList<String>()
    val tracker = Tracker(this)

    fun trackClick(data: JSONObject) {
        send("click", data)
    }

    private fun send(type: String, data: JSONObject) {
        val event = "$type $data"
        sent.add(event)
        Log.d("HomeUbt", event)
    }

    companion object {
        @JvmField
        val instance = HomeUbtReporter()
    }
}
