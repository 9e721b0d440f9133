/*
 * Control surface that ReactVideoPlayer drives. ReactVodPlayer and ReactLivePlayer are both
 * assigned to it, and ReactVideoPlayer uses a do-nothing instance while none exists.
 */
package com.dalveren.live.rn.player;

import android.view.View;

import com.dalveren.live.livewrapper.player.LivePlayerController;
import com.dalveren.live.playerwrapper.interfaces.PlayerCallback;
import com.dalveren.sz.player.api.PlayerType;

public interface PlayerBridge {
    PlayerType getPlayerType();

    void setRenderAdjust(boolean isAdjust);

    void setBiz(int bizId);

    void setPlayerListener(PlayerCallback playerListener);

    void setHasPlay(boolean hasPlay);

    void setEventListener(LivePlayerController.EventListener listener);

    void pause();

    /**
     * ReactVideoPlayer passes its sourceType as type; ReactVodPlayer uses only the url.
     */
    void start(View videoView, String url, int type);

    void stop();

    void seekTo(int dest);

    void setMute(boolean mute);

    void setVideoView(View videoView);

    void reloadVideoView(View videoView, String url, int type);

    void reportEvent(long sessionId, int roomId, int liveType, String userId);

    void prepare(String url);

    boolean isPlaying();

    void setSceneInfo(int scene, int biz);
}
