package com.dalveren.noti.api.data

import android.content.Intent

/** A notification that the app shows: what it says, where a tap leads, and how it sounds. */
class NotificationData {
    var id: Int = 0
    var type: Int = 0
    var notiCode: Int = 0
    var sentTime: Long = 0
    var receivedTime: Long = 0
    var traceId: String? = null
    var intent: Intent? = null
    var title: String? = null
    var message: String? = null
    var imageUrl: String? = null
    var smallImageUrl: String? = null
    var avatarUrl: String? = null
    var metadata: String? = null
    var customData: String? = null
    var threadId: String? = null
    var notiId: String? = null
    var pnDedupeId: String? = null
    var pnType: Int = 0
    var notiSource: Int = 0
    var userId: Long = 0
    var chatCreateTime: Long = 0
    var isStacked: Boolean = false
    /** Whether the notification comes without sound: the silent mode of its channel. */
    var isSilentApplied: Boolean = false
    var isForegroundServiceNotification: Boolean = false
    var targetAudience: TargetAudience? = null
    var dynamicRingtoneName: String? = null
    var customLayoutType: Int = 0
    var customLayoutData: String? = null
    var liveActivityId: String? = null
    var liveActivityEvent: String? = null
    var liveActivityTemplateType: Int = 0
    var liveActivityTemplateData: String? = null
    var liveActivityCtime: Long = 0
    var liveActivityDismissalDurationMs: Long = 0
    private var customSound: Boolean = false

    val isSilentMode: Boolean
        get() = isSilentApplied

    fun useCustomSound(): Boolean = customSound

    fun setUseCustomSound(useCustomSound: Boolean) {
        customSound = useCustomSound
    }
}
