/*
 * Writes the window's boundaries as uptime values and as wall-clock values, taken from its start
 * and end samples.
 */
package com.dalveren.luban.module.cpu2

import com.google.gson.JsonObject

internal class Cpu2WindowTimeWriter(private val window: Cpu2Window) : (JsonObject) -> Unit {
    override fun invoke(json: JsonObject) {
        json.addProperty("start_uptime_ms", window.startSample.uptimeMs)
        json.addProperty("end_uptime_ms", window.endSample.uptimeMs)
        json.addProperty("start_time_ms", window.startSample.wallMs)
        json.addProperty("end_time_ms", window.endSample.wallMs)
    }
}
