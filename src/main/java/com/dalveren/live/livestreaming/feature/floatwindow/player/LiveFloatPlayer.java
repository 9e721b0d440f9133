package com.dalveren.live.livestreaming.feature.floatwindow.player;

import com.dalveren.live.livestreaming.log.LiveLog;

/**
 * The float window's player of a live session. The session's video goes on in the room's video
 * layout that the window took over; this keeps which session the window plays.
 */
public class LiveFloatPlayer implements FloatPlayer {

    /** The session that the window plays, 0 while it plays none. */
    public long playingSessionId;

    @Override
    public void play(long sessionId) {
        playingSessionId = sessionId;
        LiveLog.info("float live play " + sessionId);
    }

    /** Stops the session that the window plays; a stop for another session leaves it playing. */
    @Override
    public void stop(long sessionId) {
        if (sessionId == 0L || sessionId == playingSessionId) {
            playingSessionId = 0L;
            LiveLog.info("float live stop " + sessionId);
        }
    }
}
