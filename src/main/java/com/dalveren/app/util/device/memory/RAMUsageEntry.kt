package com.dalveren.app.util.device.memory

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.JsonModel
import java.io.Serializable

/**
 *  @param totalPSS total PSS
 *  @param maxDH Max managed heap size
 *  @param freeDH Free space in the managed heap
 */
data class RAMUsageEntry(
    @SerializedName("id")
    val id: Int,
    @SerializedName("st")
    val st: Int,
    @SerializedName("totalPSS")
    val totalPSS: Long,
    @SerializedName("maxDH")
    val maxDH: Long,
    @SerializedName("freeDH")
    val freeDH: Long,
): JsonModel(), Serializable
