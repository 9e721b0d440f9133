package com.dalveren.live.livestreaming.util;

/** The viewer's state in the live pages of this process. */
public final class AudienceState {

    private static final AudienceState INSTANCE = new AudienceState();

    /** Whether the viewer has entered a live room. */
    public boolean entered;

    private AudienceState() {
    }

    public static AudienceState getInstance() {
        return INSTANCE;
    }
}
