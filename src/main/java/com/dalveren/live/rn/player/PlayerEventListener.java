/*
 * Turns SDK player callbacks into updates of a ReactVodPlayer's shared playerState and calls to
 * its event listener. Each play event code records the video size, posts a PlayerReadyTask, sets
 * status and playing, or records progress. Afterwards every code except the progress one is
 * forwarded with the code added.
 */
package com.dalveren.live.rn.player;

import android.os.Bundle;

import com.dalveren.live.utils.ThreadUtils;
import com.dalveren.sz.player.api.PlayListener;
import com.dalveren.sz.player.api.Player;

public class PlayerEventListener implements PlayListener {
    public final ReactVodPlayer player;

    public PlayerEventListener(ReactVodPlayer player) {
        this.player = player;
    }

    @Override
    public void onNetStatus(Player sdkPlayer, Bundle status) {
        // A null bundle becomes empty so the key checks need no null test, and any bundle carrying
        // EVT_GET_MSG is dropped before it reaches the listener.
        if (status == null) {
            status = new Bundle();
        }

        if (status.containsKey("EVT_GET_MSG")) {
            return;
        }

        player.getEventListenerOrNoop().onNetStatus(status);
    }

    @Override
    public void onPlayEvent(Player sdkPlayer, int code, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        if (bundle.containsKey("EVT_GET_MSG")) {
            return;
        }

        ReactVodPlayer player = this.player;

        switch (code) {
            // Stores width and height, 0 when missing; PlayerReadyTask needs both above 0 before
            // it reports ready.
            case 2009:
                int width = bundle.getInt("EVT_PARAM1", 0);
                int height = bundle.getInt("EVT_PARAM2", 0);
                player.playerState.videoWidth = width;
                player.playerState.videoHeight = height;
                break;
            case 2003:
            case 2004:
                // Ready is reported later, through ThreadUtils, and only if a size has already
                // arrived.
                ThreadUtils.execute(new PlayerReadyTask(this));
                break;
            case 2308:
                player.playerState.status = "ready";
                player.playerState.playing = true;
                player.getEventListenerOrNoop().onStateChanged(player.playerState);
                break;
            case 2103:
            case 2307:
                player.playerState.status = "buffering";
                player.playerState.playing = true;
                player.getEventListenerOrNoop().onStateChanged(player.playerState);
                break;
            case 2006:
                // Clearing hasPlayed makes the next start call startPlay again instead of resume.
                player.hasPlayed = false;
                player.playerState.status = "ended";
                player.playerState.playing = false;
                player.getEventListenerOrNoop().onStateChanged(player.playerState);
                break;
            case -2301:
                player.hasPlayed = false;
                player.playerState.status = "error";
                player.playerState.playing = false;
                player.getEventListenerOrNoop().onStateChanged(player.playerState);
                break;
            case 2005:
                int d = bundle.getInt("EVT_PLAY_DURATION");
                player.playerState.duration = d;
                int p = bundle.getInt("EVT_PLAY_PROGRESS");
                // Progress is capped at the duration: progress 65 with duration 60 stores 60 and
                // reports 60000, and it is reported only while playing.
                if (p > d) {
                    p = d;
                }
                player.playerState.progress = p;

                if (player.playerState.playing) {
                    player.getEventListenerOrNoop().onVideoPlaying(p * 1000);
                }
                break;
            default:
                break;
        }

        // progress events are not forwarded as play events
        if (code != 2005) {
            bundle.putInt("EVENT_ID", code);
            player.getEventListenerOrNoop().onPlayEvent(bundle);
        }
    }
}
