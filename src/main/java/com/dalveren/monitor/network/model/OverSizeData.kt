package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

/** An event dropped for its size: the module it was logged by, its size and session. */
class OverSizeData : EventData2() {
    @SerializedName("session_id")
    var sessionId: String? = null

    @SerializedName("module")
    var module: String? = null

    @SerializedName("size")
    var size: Int = 0

    @SerializedName("sub_type")
    var subType: Int = 0

    override fun getType(): Int = 11
}
