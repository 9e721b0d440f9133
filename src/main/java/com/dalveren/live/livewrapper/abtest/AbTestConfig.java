package com.dalveren.live.livewrapper.abtest;

/**
 * The live pages' A/B test switches. Their groups come from the A/B test service with the user's
 * session, which can't be had here, so each stands off.
 */
public final class AbTestConfig {

    /** Whether a session in full-screen room mode opens as the full-screen room. */
    public static boolean fullScreenRoomEnabled;

    /** Whether a product's sold-out stock shows: its mask, its stock panel entry and no buying. */
    public static boolean pinnedCommentId;

    private AbTestConfig() {
    }
}
