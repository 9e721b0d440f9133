package com.dalveren.sz.mediasdk.data

import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import java.io.Serializable

/** What the trimmer page is opened with: the video, where from, its duration range (ms) and the back icon. */
class SSZTrimEntranceBean : Serializable {
    var localMedia: SSZLocalMedia? = null
    var fromSource: Int = 0
    var trackFromSource: Int = 0
    var minDuration: Long = 0
    var maxDuration: Long = 0
    var jobId: String? = null
    var subPageName: String? = null
    var leftResId: Int = 0
}
