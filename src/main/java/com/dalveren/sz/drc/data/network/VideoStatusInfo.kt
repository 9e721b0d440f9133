/*
 * Carries a video's status and message, read by Gson from the "status" and "message" keys.
 * isVideoReady is true only when status equals STATUS_OK, which is also its initial value.
 */
package com.dalveren.sz.drc.data.network

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VideoStatusInfo : Serializable {
    @SerializedName("status")
    private var status: Int = STATUS_OK

    @SerializedName("message")
    private var msg: String = ""

    fun isVideoReady(): Boolean {
        return status == STATUS_OK
    }

    fun getVideoStatus(): Int {
        return status
    }

    companion object {
        const val STATUS_OK = 0
        const val STATUS_VIDEO_NOT_FOUND = 1
        /**
         * 正在变码
         */
        const val STATUS_STILL_ENCODE = 4
        const val STATUS_NOT_ENCODE = 5
    }
}
