package com.dalveren.live.livestreaming.audience.follow;

/** Where the viewer's follow of a room's host stands, as the room's follow button shows it. */
public enum FollowState {
    /** Not known yet: no button. */
    NONE,
    /** A follow is being sent. */
    LOADING,
    /** The viewer does not follow the host: the button follows. */
    NOT_FOLLOW,
    /** The viewer has just followed the host. */
    FOLLOWING,
    /** The viewer follows the host: no button. */
    FOLLOWED;

    /** Whether a click on the follow button follows: only while the viewer does not follow. */
    public boolean canDoClickFollow() {
        return this == NOT_FOLLOW;
    }
}
