/*
 * Holds one error report (foreground state, identifier, stack trace, sub-type, optional data) as
 * an EventData2 payload that Gson writes under the snake_case keys shown.
 */
package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

/*
* 错误数据上报
*/
data class ExceptionData(
    /**
    前后台信息
     */
    @SerializedName("is_foreground")
    private val isForeground: Boolean,

    @SerializedName("identifier")
    private val identifier: String,
    /**
    堆栈信息
     */
    @SerializedName("stack_trace")
    private val stackTrace: String,
    @SerializedName("sub_type")
    private val subType: Int,
    @SerializedName("data")
    private val data: String? = null
) : EventData2() {

    /**
     * EventJsonBuilder copies this value into MonitorEvent.type; MMPRecordData returns the same
     * 11.
     */
    override fun getType(): Int {
        return 11
    }
}
