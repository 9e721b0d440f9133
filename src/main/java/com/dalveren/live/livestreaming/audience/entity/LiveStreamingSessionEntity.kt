package com.dalveren.live.livestreaming.audience.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/** A live session as the server sends it: the kinds of its play settings and co-stream call status. */
@Keep
class LiveStreamingSessionEntity : BaseBean(), Serializable {

    /** The player's settings for the session's stream. */
    @Keep
    class PlayConfig : BaseBean(), Serializable

    /** Where a co-stream call stands. */
    @Keep
    class CallStatus : BaseBean(), Serializable
}
