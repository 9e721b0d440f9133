/*
 * Nests the foreground and background statistics of a window under their own keys.
 */
package com.dalveren.luban.module.cpu2

import com.google.gson.JsonObject

internal class Cpu2StatisticsWriter(private val window: Cpu2Window) : (JsonObject) -> Unit {
    override fun invoke(json: JsonObject) {
        json.add("foreground", buildJsonObject(Cpu2StateStatsWriter(window.foregroundState)))
        json.add("background", buildJsonObject(Cpu2StateStatsWriter(window.backgroundState)))
    }
}
