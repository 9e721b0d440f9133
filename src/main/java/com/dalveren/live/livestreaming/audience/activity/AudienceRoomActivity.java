package com.dalveren.live.livestreaming.audience.activity;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionManager;

/** A screen that shows audience rooms in its pager. */
public interface AudienceRoomActivity {

    /** Moves the pager to the session, as when the session in front has ended. */
    void switchToSession(long sessionId, AudiencePageParams params, long liveId, long recordId,
            boolean restore, String source, String extra);

    boolean isStreamingMode(StreamingMode mode);

    /** The session list of the pager's tab in front, or null. */
    SessionManager getCurrentSessionManager();

    /** Whether the room in front is busy with the viewer now (its gestures are its own). */
    boolean isCurrentRoomInteracting();

    /** Whether a React page shows over the rooms. */
    boolean isRnPageShowing();

    /** Whether the pager moves between rooms now. */
    boolean isSwiping();

    /** The audience swiped to another session in the pager; a screen that keeps no swipe state has nothing to do. */
    default void notifySessionSwiped() {
    }

    /** Whether the room is open (not closed by its page). */
    boolean isRoomActive();

    /** The screen that the float window goes back to for this room, or null for the audience screen. */
    Class<? extends android.app.Activity> getActivityClassForFullScreen();
}
