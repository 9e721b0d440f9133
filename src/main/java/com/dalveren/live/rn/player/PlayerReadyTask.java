/*
 * Marks the player's shared state ready and playing and notifies its listener, but only when both
 * video dimensions are positive; otherwise it does nothing.
 */
package com.dalveren.live.rn.player;

import com.dalveren.live.livewrapper.player.LivePlayerController;

public final class PlayerReadyTask implements Runnable {
    public final PlayerEventListener owner;

    public PlayerReadyTask(PlayerEventListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ReactVodPlayer player = owner.player;
        LivePlayerController.PlayState state = player.playerState;
        if (state.videoWidth > 0 && state.videoHeight > 0) {
            state.status = "ready";
            state.playing = true;
            player.getEventListenerOrNoop().onStateChanged(state);
        }
    }
}
