/*
 * Marks a ReactLivePlayer's shared state ready once both video dimensions are positive and takes
 * playing from its video player, false when there is none. It then notifies the listener if one is
 * set; without a size it does nothing.
 */
package com.dalveren.live.rn.player;

import com.dalveren.live.livewrapper.player.LivePlayerController;
import com.dalveren.live.playerwrapper.interfaces.VideoPlayer;

public final class StateReadyTask implements Runnable {
    public final ReactLivePlayer player;

    public StateReadyTask(ReactLivePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        LivePlayerController.PlayState state = player.playState;

        if (state.videoHeight > 0 && state.videoWidth > 0) {
            state.status = "ready";

            VideoPlayer player = this.player.videoPlayer;
            state.playing = player != null && player.isPlaying();

            LivePlayerController.EventListener listener = this.player.getEventListener();
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }
}
