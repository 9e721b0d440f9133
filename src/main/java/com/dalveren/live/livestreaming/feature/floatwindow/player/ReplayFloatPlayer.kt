package com.dalveren.live.livestreaming.feature.floatwindow.player

import com.dalveren.live.livestreaming.log.LiveLog

/**
 * The replay's floating player: the float window of a replay gets one of its own; the replay
 * lists' network client names the one for the app.
 */
class ReplayFloatPlayer : FloatPlayer {

    /** The replay session that the window plays, 0 while it plays none. */
    @JvmField
    var playingSessionId = 0L

    override fun play(sessionId: Long) {
        playingSessionId = sessionId
        LiveLog.info("float replay play $sessionId")
    }

    /** Stops the replay that the window plays; a stop for another session leaves it playing. */
    override fun stop(sessionId: Long) {
        if (sessionId == 0L || sessionId == playingSessionId) {
            playingSessionId = 0L
            LiveLog.info("float replay stop $sessionId")
        }
    }

    companion object {
        private val instance = ReplayFloatPlayer()

        @JvmStatic
        fun getInstance(): ReplayFloatPlayer = instance
    }
}
