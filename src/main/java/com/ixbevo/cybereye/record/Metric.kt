/*
 * Holds one named measurement for Gson, with labels, an optional value that stays null until set,
 * and a timestamp that defaults to the current wall-clock milliseconds when the object is built.
 */
package com.ixbevo.cybereye.record

import com.google.gson.annotations.SerializedName

internal data class Metric(
    @SerializedName("name")
    var name: String = "",

    @SerializedName("labels")
    var labels: Labels = Labels(),

    @SerializedName("value")
    var value: Long?=null,

    @SerializedName("timestamp")
    var timestamp: Long = System.currentTimeMillis()
) {
    override fun toString(): String {
        return "Metric(name='$name', labels=$labels, value=$value, timestamp=$timestamp)"
    }
}
