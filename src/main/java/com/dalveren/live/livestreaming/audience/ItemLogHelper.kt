package com.dalveren.live.livestreaming.audience

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams
import com.dalveren.live.livestreaming.log.LiveLog

/** Logs the entry that a full-screen list's page opens with. */
object ItemLogHelper {
    @JvmStatic
    fun logItems(first: AudiencePageParams?) {
        if (first != null) {
            LiveLog.info("full screen page first item session=${first.sessionId} video=${first.videoId}")
        }
    }
}
