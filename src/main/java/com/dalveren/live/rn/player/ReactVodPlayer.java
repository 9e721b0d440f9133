/*
 * Adapts a VodPlayer to PlayerBridge and mirrors its state into playerState, which each change
 * pushes to the event listener. start either begins a new play or resumes, depending on hasPlayed.
 * setVideoView binds the view and installs a PlayerEventListener, through which SDK callbacks
 * update the same state and hasPlayed.
 */
package com.dalveren.live.rn.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalveren.live.livewrapper.player.LivePlayerController;
import com.dalveren.live.playerwrapper.interfaces.PlayerCallback;
import com.dalveren.sz.player.api.Player;
import com.dalveren.sz.player.api.PlayerType;
import com.dalveren.vodplayersdk.VodPlayer;

public class ReactVodPlayer implements PlayerBridge {
    public final Player player;

    /**
     * Shared mutable state, also written by PlayerEventListener and PlayerReadyTask; listeners
     * receive this same object each time.
     */
    public final LivePlayerController.PlayState playerState =
            new LivePlayerController.PlayState(0, 0, "", false, false);
    public LivePlayerController.EventListener eventListener;

    /**
     * True after a start whose startPlay returned 0. Cleared by stop and by end or error events,
     * so the next start plays from the url again.
     */
    public boolean hasPlayed;

    public ReactVodPlayer(Context context, PlayerType playerType) {
        this.player = new VodPlayer(context, playerType);
    }

    @Override
    public void setBiz(int bizId) {

    }

    @Override
    public void setSceneInfo(int scene, int biz) {

    }

    @Override
    public void setPlayerListener(PlayerCallback playerListener) {

    }

    @Override
    public void setHasPlay(boolean hasPlay) {
        this.hasPlayed = hasPlay;
    }

    @Override
    public void setEventListener(LivePlayerController.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * When none is set, returns a new listener that ignores every call, so updates can be pushed
     * without null checks.
     */
    public final LivePlayerController.EventListener getEventListenerOrNoop() {
        if (eventListener != null) {
            return eventListener;
        }
        return new LivePlayerController.EventListener() {
            @Override
            public void onStateChanged(LivePlayerController.PlayState state) {

            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }

            @Override
            public void onPlayEvent(Bundle bundle) {

            }

            @Override
            public void onVideoPlaying(int position) {

            }
        };
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.SHOPEE;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void pause() {
        VodPlayer _player = (VodPlayer) player;
        _player.pause();
        // playing is read back from the SDK after the call rather than set directly.
        playerState.playing = _player.isPlaying();
        getEventListenerOrNoop().onStateChanged(playerState);
    }

    @Override
    public void start(View videoView, String url, int type) {
        // An empty url only reports error; playing and hasPlayed stay as they were.
        if (TextUtils.isEmpty(url)) {
            playerState.status = "error";
            getEventListenerOrNoop().onStateChanged(playerState);
            return;
        }
        if (!hasPlayed) {
            playerState.status = "buffering";
            playerState.playing = false;
            getEventListenerOrNoop().onStateChanged(playerState);
            int ret = ((VodPlayer) player).startPlay(url);
            // Any nonzero result leaves hasPlayed false, so the next start tries startPlay again.
            if (ret == 0) {
                hasPlayed = true;
            }
        } else {
            ((VodPlayer) player).resume();
        }
    }

    @Override
    public void stop() {
        hasPlayed = false;
        VodPlayer _player = (VodPlayer) player;
        _player.stopPlay(true);
        playerState.playing = _player.isPlaying();
        getEventListenerOrNoop().onStateChanged(playerState);
    }

    @Override
    public void seekTo(int dest) {
        ((VodPlayer) player).seek(dest);
    }

    @Override
    public void setMute(boolean mute) {
        ((VodPlayer) player).setMute(mute);
        // The listener hears about mute only when the flag actually changes.
        if (playerState.muted != mute) {
            playerState.muted = mute;
            getEventListenerOrNoop().onStateChanged(playerState);
        }
    }

    @Override
    public void setVideoView(View videoView) {
        Player _player = this.player;
        try {
            // Any Throwable from binding is swallowed. Each call also sets render mode and
            // rotation to 0 and installs a new PlayerEventListener.
            if (_player != null && videoView != null) {
                ((VodPlayer) _player).setPlayerView(videoView);
            }

            ((VodPlayer) _player).setRenderMode(0);
            ((VodPlayer) _player).setRenderRotation(0);

            PlayerEventListener eventListener = new PlayerEventListener(this);
            ((VodPlayer) _player).setPlayListener(eventListener);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Render mode is 1 when adjusting and 0 otherwise; setVideoView sets it to 0 again whenever it
     * runs.
     */
    @Override
    public void setRenderAdjust(boolean isAdjust) {
        ((VodPlayer) player).setRenderMode(isAdjust ? 1 : 0);
    }

    @Override
    public void reloadVideoView(View videoView, String url, int type) {

    }

    @Override
    public void reportEvent(long sessionId, int roomId, int liveType, String userId) {

    }

    @Override
    public void prepare(String url) {

    }
}
