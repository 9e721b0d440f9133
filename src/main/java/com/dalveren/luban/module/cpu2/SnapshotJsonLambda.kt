/*
 * Fills a given JsonObject with the fields of one CpuSnapshot. Scalar values are added directly,
 * while threads and extra are first passed through gson.s on the supplied Gson.
 */
package com.dalveren.luban.module.cpu2

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.luban.cpu.data.CpuSnapshot

internal class SnapshotJsonLambda(
    private val snapshot: CpuSnapshot,
    private val gson: Gson
) : Function1<JsonObject, Unit> {
    override fun invoke(json: JsonObject) {
        json.addProperty("timestamp", snapshot.timestamp)
        json.addProperty("duration", snapshot.duration)
        json.addProperty("cpuRate", snapshot.cpuRate)
        json.addProperty("pageId", snapshot.pageId)
        json.p(snapshot.isForeground, "isForeground")
        json.o(gson.s(snapshot.threads), "threads")
        json.o(gson.s(snapshot.extra), "extra")
    }
}
