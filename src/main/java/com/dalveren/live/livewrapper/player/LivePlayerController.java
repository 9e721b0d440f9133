package com.dalveren.live.livewrapper.player;

/**
 * What a live room's player is driven through, and its listener of player events; their members
 * are declared as their callers come in.
 */
public interface LivePlayerController {

    /** Told of the player's events. */
    interface EventListener {
    }
}
