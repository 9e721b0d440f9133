/*
 * Holds one timed record (cost time, retry info, sub-type, foreground state) as an EventData2
 * payload for Gson; hasAFProps is false unless passed.
 */
package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

data class MMPRecordData(
    /**
    前后台信息
     */
    @SerializedName("is_foreground")
    private val isForeground: Boolean,

    @SerializedName("cost_time")
    private val costTime: Long,

    @SerializedName("retry_info")
    private val retryInfo: String,

    @SerializedName("sub_type")
    private val subType: Int,

    @SerializedName("has_AF_Props")
    private val hasAFProps: Boolean = false,
): EventData2() {

    /**
     * Gives the same type 11 as ExceptionData.
     */
    override fun getType(): Int {
        return 11
    }
}
