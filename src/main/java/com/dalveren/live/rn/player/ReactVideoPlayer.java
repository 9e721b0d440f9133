/*
 * Player controller that picks and drives a concrete PlayerBridge from config pushed as JSON.
 * updateConfig stores the url, source type, render flag, cache time and session, then calls
 * initPlayer. initPlayer makes a ReactVodPlayer for source type 2 and a ReactLivePlayer for any
 * other type. startPlayback and reloadPlayer then bind the view, mute flag and url to that bridge.
 * While no bridge exists, calls go to a do-nothing bridge.
 */
package com.dalveren.live.rn.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.dalveren.live.livewrapper.player.LivePlayerController;
import com.dalveren.live.livewrapper.player.VideoContainer;
import com.dalveren.live.livewrapper.utils.LiveContextWrapper;
import com.dalveren.live.playerwrapper.interfaces.PlayerCallback;
import com.dalveren.live.rn.livevideo.LiveVideoView;
import com.dalveren.player.helper.PlayerHelper;
import com.dalveren.sz.player.api.PlayerConfig;
import com.dalveren.sz.player.api.PlayerType;

import java.util.Objects;

public class ReactVideoPlayer implements LivePlayerController {
    // config
    public final boolean preferTextureView;
    public final int bizType;
    public final int sceneType;
    public boolean mute;
    // data source
    public String url = "";
    public boolean renderAdjust;
    // runtime
    public long sessionId;
    /**
     * Kept within 0..3 by updateConfig; 2 selects ReactVodPlayer, every other value
     * ReactLivePlayer.
     */
    public int sourceType = 0;
    public LivePlayerController.EventListener eventListener;
    public int cacheTime = 0;
    /**
     * Starts as the type mapped from the constructor argument and is replaced by the bridge's own
     * type when they differ, which also builds a new view.
     */
    public PlayerType playerType;
    // initialized
    public Context context;
    public View videoView;
    /**
     * Null until initPlayer succeeds, and set back to null when a session change or a reload
     * discards the bridge.
     */
    public PlayerBridge player;

    /**
     * Returns the real bridge or, when none exists, a new do-nothing bridge on each call that
     * reports SHOPEE and not playing, so callers need no null check.
     */
    public final PlayerBridge getPlayerOrNoop() {
        if (player != null) {
            return player;
        }
        return new PlayerBridge() {
            @Override
            public PlayerType getPlayerType() {
                return PlayerType.SHOPEE;
            }

            @Override
            public void setRenderAdjust(boolean isAdjust) {

            }

            @Override
            public void setBiz(int bizId) {

            }

            @Override
            public void setPlayerListener(PlayerCallback playerListener) {

            }

            @Override
            public void setHasPlay(boolean hasPlay) {

            }

            @Override
            public void setEventListener(LivePlayerController.EventListener listener) {

            }

            @Override
            public void pause() {

            }

            @Override
            public void start(View videoView, String url, int type) {

            }

            @Override
            public void stop() {

            }

            @Override
            public void seekTo(int dest) {

            }

            @Override
            public void setMute(boolean mute) {

            }

            @Override
            public void setVideoView(View videoView) {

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

            @Override
            public boolean isPlaying() {
                return false;
            }

            @Override
            public void setSceneInfo(int scene, int biz) {

            }
        };
    }

    /**
     * The same int is mapped to a PlayerType through PlayerHelper and kept unchanged as bizType,
     * which is passed to ReactLivePlayer.
     */
    public ReactVideoPlayer(int playerType, int sceneType, boolean preferTextureView) {
        this.playerType = PlayerHelper.getPlayerType(playerType);
        Objects.toString(this.playerType);
        this.bizType = playerType;
        this.sceneType = sceneType;
        this.preferTextureView = preferTextureView;
    }

    /*
     *   LIFECYCLE
     */
    public final void initPlayer() {
        // Makes a bridge only once: an empty url, a missing context or an existing bridge returns
        // at once, so player must be nulled first to get a new one.
        if (TextUtils.isEmpty(url) || context == null || player != null) {
            return;
        }

        if (useShopeePlayer()) {
            ReactLivePlayer shopeePlayer = new ReactLivePlayer(context, sessionId, bizType, sceneType, cacheTime);

            PlayerConfig config = new PlayerConfig();
            // The live bridge starts with a new default PlayerConfig as its network config.
            shopeePlayer.playOptions.networkConfig = config;

            player = shopeePlayer;
        } else {
            player = new ReactVodPlayer(context, playerType);
        }

        // The render flag is always applied, the event listener only when one is set.
        player.setRenderAdjust(renderAdjust);
        if (eventListener != null) {
            player.setEventListener(eventListener);
        }
    }

    public final boolean useShopeePlayer() {
        return this.sourceType != 2;
    }

    /**
     * Mute is forwarded only when true and the view only when present; start goes through
     * getPlayerOrNoop, so nothing plays without a bridge.
     */
    public void startPlayback() {
        if (player != null) {
            if (mute) {
                player.setMute(mute);
            }
            if (videoView != null) {
                player.setVideoView(videoView);
            }
        }

        getPlayerOrNoop().start(videoView, this.url, this.sourceType);
    }

    public void reloadPlayer(boolean init, VideoContainer container) {
        // Only source type 2 with a view is reloaded; other types and a missing view return at
        // once.
        if (useShopeePlayer()) {
            return;
        }

        if (videoView == null) {
            return;
        }

        // A bridge that reports playing keeps running and just gets the view, mute flag and url
        // again.
        if (player != null && player.isPlaying()) {
            player.setVideoView(videoView);
            if (mute) {
                player.setMute(mute);
            }
            player.reloadVideoView(videoView, url, sourceType);
        } else {
            // With init set, the current bridge is stopped and rebuilt from the current url and
            // context; if that leaves no bridge, nothing more happens.
            if (init) {
                getPlayerOrNoop().stop();
                player = null;
                initPlayer();
            }

            if (player == null) {
                return;
            }

            // Example: if the constructor type maps to something other than SHOPEE, a
            // ReactVodPlayer reports SHOPEE, so playerType becomes SHOPEE and a new view is built.
            // It is a surface view unless preferTextureView is set. Later reloads find the types
            // equal and keep that view.
            if (playerType != player.getPlayerType()) {
                playerType = player.getPlayerType();

                LiveContextWrapper wrapper = new LiveContextWrapper(context);
                Objects.toString(playerType);
                View video = PlayerHelper.createPlayerView(wrapper, playerType, !preferTextureView);
                videoView = video;

                // The container is cast to LiveVideoView, so only that type may be passed; the new
                // view replaces the old one only if the container already holds one.
                LiveVideoView liveContainer = (LiveVideoView) container;
                // the container swaps its render view only for source type 2
                boolean shouldRecreate = liveContainer.sourceType == 2;
                if (shouldRecreate) {
                    if (liveContainer.playerView != null) {
                        liveContainer.removeView(liveContainer.playerView);
                        liveContainer.playerView = video;
                        liveContainer.addView(liveContainer.playerView, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                }
            }

            if (mute) {
                player.setMute(mute);
            }

            player.setVideoView(videoView);
            player.reloadVideoView(videoView, url, sourceType);
        }
    }

    /*
     *  DATA SOURCE
     * */
    public void updateConfig(JsonObject json, VideoContainer container) {
        // Each key is read only when present, so absent keys keep their earlier values.
        if (json.s("url") != null) {
            this.url = json.s("url").l();
        }
        if (json.s("type") != null) {
            this.sourceType = json.s("type").e();
        }
        if (json.s("renderAdjust") != null) {
            this.renderAdjust = json.s("renderAdjust").b();
        }
        if (json.s("autoAdjustCacheTime") != null) {
            boolean autoAdjustCacheTime = json
                    .s("autoAdjustCacheTime").b();
        }
        if (json.s("minAutoAdjustCacheTime") != null) {
            int minAutoAdjustCacheTime = json
                    .s("minAutoAdjustCacheTime").d();
        }
        if (json.s("maxAutoAdjustCacheTime") != null) {
            int maxAutoAdjustCacheTime = json
                    .s("maxAutoAdjustCacheTime").d();
        }
        if (json.s("cacheTime") != null) {
            this.cacheTime = json
                    .s("cacheTime").d();
        }
        if (json.s("sessionId") != null) {
            long sessionId = json.s("sessionId").j();
            // A session change drops the bridge only when both ids are positive. For example, 5 to
            // 7 stops it and initPlayer below builds one for 7, while 0 to 7 keeps it.
            if (this.sessionId > 0 && sessionId > 0 && this.sessionId != sessionId) {
                // release player
                getPlayerOrNoop().stop();
                this.player = null;
            }
            this.sessionId = sessionId;
        }

        // Out-of-range types fall back to 0, so 5 becomes 0 and selects ReactLivePlayer.
        if (this.sourceType < 0 || this.sourceType > 3) {
            this.sourceType = 0;
        }

        initPlayer();

        if (useShopeePlayer()) {
            return;
        }

        // Same view swap as in reloadPlayer, but skipped when the container is null.
        if (player != null && container != null && playerType != player.getPlayerType()) {
            playerType = player.getPlayerType();

            LiveContextWrapper wrapper = new LiveContextWrapper(context);
            boolean useSurfaceView = !preferTextureView;
            Objects.toString(playerType);
            View video = PlayerHelper.createPlayerView(wrapper, playerType, useSurfaceView);
            videoView = video;

            LiveVideoView liveContainer = (LiveVideoView) container;
            boolean shouldRecreate = liveContainer.sourceType == 2;
            if (shouldRecreate) {
                if (liveContainer.playerView != null) {
                    liveContainer.removeView(liveContainer.playerView);
                    liveContainer.playerView = video;
                    liveContainer.addView(liveContainer.playerView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }
}
