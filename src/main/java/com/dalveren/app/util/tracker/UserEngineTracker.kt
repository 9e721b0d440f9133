package com.dalveren.app.util.tracker

import android.util.Log

/** The user engine's flow logs. */
object UserEngineTracker {

    class FlowTracker(private val name: String) {
        val lines = ArrayList<String>()

        fun log(line: String) {
            lines.add(line)
            Log.i("UserEngine", "$name: $line")
        }
    }

    private val flow = FlowTracker("flow")
    private val authFlow = FlowTracker("authFlow")

    @JvmStatic
    fun flowTracker(): FlowTracker = flow

    @JvmStatic
    fun authFlowTracker(): FlowTracker = authFlow
}
