package com.dalveren.sz.mediasdk.track.trackv3

/** The third version of the media pages' tracking: its page names come from the host app's provider, none set here. */
object TrackV3 {

    interface Provider {
        fun getPageType(pageName: String?): String

        fun getSubPageName(jobId: String?, pageKey: String?): String

        fun getActionName(): String
    }

    @JvmField
    var provider: Provider? = null
}
