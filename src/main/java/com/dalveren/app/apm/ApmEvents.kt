package com.dalveren.app.apm

/** Starts custom APM events by id. */
object ApmEvents {
    @JvmStatic
    fun newEvent(id: Int): ApmEvent? = ApmEvent(id)
}
