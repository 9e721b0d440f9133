/*
 * Wraps a video player that it obtains only when needed and forwards the VideoPlayer calls to it,
 * returning defaults or remembered values while it holds none. acquirePlayer obtains the player
 * and runs first in play, prepare, resume, seekTo and isCurrentSource. It builds a direct
 * LivePlayer or asks PlayerPool for one keyed by the options' startTimeMs, then gives it the
 * stored options, view callback, listeners, buffered stats and track reporter. Listeners, the
 * callback reference, options and stats live on the wrapper, so they carry over to each newly
 * acquired player. pause, stop and destroy hand a pooled player to PlayerPool's delayed tasks
 * under the PlayerPool lock, and act on the player directly when pooling is off or the pool has no
 * player for the stream.
 */
package com.dalveren.live.playerwrapper;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;
import android.view.View;

import com.dalveren.live.livewrapper.abtest.toggle.ToggleManager;
import com.dalveren.live.livewrapper.utils.DebugUtils;
import com.dalveren.live.playerwrapper.adapter.PlayerTrackReporter;
import com.dalveren.live.playerwrapper.interfaces.PlayOptions;
import com.dalveren.live.playerwrapper.interfaces.PlayerCallback;
import com.dalveren.live.playerwrapper.interfaces.PlayerListener;
import com.dalveren.live.playerwrapper.interfaces.VideoPlayer;
import com.dalveren.sz.bizcommon.concurrent.TaskRunnable;
import com.dalveren.sz.bizcommon.logger.BizLogger;
import com.dalveren.sz.player.api.PlayerType;
import com.dalveren.sz.player.api.SnapshotListener;
import com.dalveren.video_player.mmcplayer.MmcPlayerConfig;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class LiveRoomPlayerWrapper implements VideoPlayer {

    /**
     * Listeners registered through the wrapper; acquirePlayer adds each one to every player it
     * obtains.
     */
    public final Set<PlayerListener> listeners;
    public final Context appContext;

    /**
     * Current underlying player, null before acquisition and after destroy; methods copy it into a
     * local first, so one call works on a single value even if another thread replaces it.
     */
    public volatile VideoPlayer player;
    /**
     * Held weakly; set by hasListener and re-registered by acquirePlayer on each new player.
     */
    public WeakReference<PlayerCallback> playerViewRef;
    /**
     * Options set by setOptions; their startTimeMs is the key used for every PlayerPool lookup and
     * log line.
     */
    public PlayOptions viewModel;
    /**
     * Set only in acquirePlayer, when startTimeMs is zero or below, and never cleared in this
     * class; once set, pause, stop and destroy act on the player directly.
     */
    public boolean poolDisabled;
    /**
     * True by default and overwritten by setLooping; picks PlayerPool.acquire over acquireLegacy.
     */
    public boolean preferPool;
    /**
     * True when the pool handed back an existing player; isReady returns it, and stop and a
     * rejected callback clear it.
     */
    public boolean reused;

    @NotNull
    public final ConcurrentHashMap<VideoPlayer.PlayerEvent, Map<String, ?>> pendingOptions;
    /**
     * Last positive video size seen; getVideoWidth and getVideoHeight fall back to it.
     */
    public int lastVideoWidth;
    public int lastVideoHeight;

    @NotNull
    public final PlayerTrackReporter adapter;

    @NotNull
    public final PlayerConfig owner;

    public LiveRoomPlayerWrapper(@NotNull Context context,@NotNull PlayerConfig playerOwner) {
        owner = playerOwner;
        // Keeps the application context rather than the one passed in; the reporter and direct
        // players are built with it.
        appContext = context.getApplicationContext();
        listeners = com.facebook.react.b.a();
        preferPool = true;
        pendingOptions = new ConcurrentHashMap<>();
        adapter = new PlayerTrackReporter(appContext);
    }

    @Override
    public void pause(boolean playSnapshot) {
        // With pooling off, the player is paused directly and the rest of the method does nothing.
        if (poolDisabled) {
            VideoPlayer player = this.player;
            if (player != null) {
                player.pause(true);
            }
            return;
        }

        VideoPlayer player = this.player;
        if (player == null) {
            return;
        }
        PlayOptions model = viewModel;
        if (model == null) {
            return;
        }

        // A snapshot pause never goes through the pool.
        if (playSnapshot) {
            player.pause(true);
            return;
        }

        // Hand the player over to the pool, which pauses it after a delay
        long streamId = model.startTimeMs;
        boolean pooled;
        // The pool's player for this stream is muted, queued in pausePlayers, and the 5000 ms
        // pause task is removed and posted again, so repeated pauses within five seconds push one
        // run back instead of queueing several.
        synchronized (PlayerPool.INSTANCE) {
            VideoPlayer targetPlayer = PlayerPool.cache.lookup(streamId);
            if (targetPlayer == null) {
                pooled = false;
            } else {
                targetPlayer.setMute(true);
                PlayerPool.pausePlayers.put(streamId, targetPlayer);
                PlayerTraceLogger.recordPoolEvent$default(PlayerTraceLogger.INSTANCE, "PAUSE", streamId, targetPlayer, "wrapper_pause", 0L, 16, null);
                BizLogger.info("LivePlayerPool", "triggerPausePlayerTaskDelay");
                Handler mainHandler = PlayerPool.handler;
                TaskRunnable pauseTask = PlayerPool.pauseTask;
                mainHandler.removeCallbacks(pauseTask);
                mainHandler.postDelayed(pauseTask, 5000L);
                pooled = true;
            }
        }
        // When the pool holds no player for this stream, the wrapper's own player is paused at
        // once.
        if (!pooled) {
            player.pause(true);
        }
    }

    @Override
    public void setListener(@NotNull SnapshotListener listener) {
        // With no player, the listener is answered immediately with null and is not kept for a
        // later player.
        VideoPlayer player = this.player;
        if (player == null) {
            listener.onSnapshot(null);
            return;
        }
        player.setListener(listener);
    }

    /**
     * Writes one info line; a null streamId prints "session=none", and 42 prints "session=42".
     */
    public final void logAction(String name, Long streamId, VideoPlayer videoPlayer, String extra) {
        PlayerTraceLogger.INSTANCE.info(name, "owner=" + owner + " session=" + (streamId == null ? "none" : streamId) + " wrapper=" + PlayerTraceLogger.INSTANCE.identity(this) + " player=" + PlayerTraceLogger.INSTANCE.identity(videoPlayer) + " trace=" + PlayerTraceLogger.INSTANCE.traceId(videoPlayer) + ' ' + extra);
    }

    /**
     * Takes every wrapper listener off the current player and empties the set, so later
     * acquisitions attach none.
     */
    public void detachListeners() {
        for (PlayerListener listener : listeners) {
            VideoPlayer currentPlayer = this.player;
            if (currentPlayer != null) {
                currentPlayer.removeListener(listener);
            }
        }
        listeners.clear();
    }

    public final void acquirePlayer() {
        PlayOptions model = viewModel;
        // Without options there is no stream id, so no player is acquired.
        if (model == null) {
            return;
        }

        // A toggle bit decides whether a held player in DESTROY state is replaced; without that
        // bit any held player is kept as it is.
        boolean reacquireDestroyed = (ToggleManager.INSTANCE.getToggleBits() & 0x20000000000L) != 0L;
        if (reacquireDestroyed) {
            if (player != null) {
                VideoPlayer existingPlayer = this.player;
                if ((existingPlayer != null ? existingPlayer.getState() : null) != VideoPlayer.PlayerState.DESTROY) {
                    return;
                }
            }
        } else {
            if (player != null) {
                return;
            }
        }

        long streamId = model.startTimeMs;
        // A start time of zero or below turns pooling off for the rest of this wrapper's life.
        if (streamId <= 0) {
            poolDisabled = true;
        }

        if (poolDisabled) {
            // The direct route builds a new LivePlayer in direct mode and never counts as reused.
            LivePlayer livePlayer = new LivePlayer(appContext);
            livePlayer.directMode = true;
            player = livePlayer;
            reused = false;
            logAction("ACQUIRE", model.startTimeMs, player, "result=direct");
        } else {
            // pair.first says whether the pool reused a player, pair.second is the player itself.
            Pair<Boolean, VideoPlayer> pair = preferPool
                    ? PlayerPool.INSTANCE.acquire(appContext, streamId)
                    : PlayerPool.INSTANCE.acquireLegacy(appContext, streamId);
            // A null pair leaves the player field unchanged and attaches nothing else.
            if (pair == null) {
                logAction("ACQUIRE", model.startTimeMs, null, "result=failed");
                return;
            }

            reused = pair.first;
            player = pair.second;
            logAction("ACQUIRE", model.startTimeMs, player, "result=" + (reused ? "reuse" : "create"));
        }

        VideoPlayer currentPlayer = player;
        if (currentPlayer != null) {
            // The new player gets the current options before callbacks or listeners are attached.
            currentPlayer.setOptions(model);
        }

        WeakReference<PlayerCallback> callbackRef = playerViewRef;
        if (callbackRef != null) {
            PlayerCallback callback = callbackRef.get();
            if (callback != null) {
                VideoPlayer callbackPlayer = player;
                // If the player rejects the view callback, the new player is released and the
                // method returns before listeners, buffered stats or the track reporter are
                // attached.
                if (callbackPlayer != null && !callbackPlayer.hasListener(new PlayerCallbackProxy(callback, this))) {
                    // destroy() releases the player through the same pool or direct route as an
                    // outside destroy call.
                    destroy();
                    player = null;
                    reused = false;
                    return;
                }
            }
        }

        // Re-adds every wrapper listener, including those added while no player was held.
        for (PlayerListener listener : listeners) {
            VideoPlayer listenerPlayer = player;
            if (listenerPlayer != null) {
                listenerPlayer.addListener(listener);
            }
        }

        if (reused) {
            BizLogger.info("LiveRoomPlayerWrapper", "use reuse player");
        }

        // Replays buffered stats through reportStat, which now forwards them to the player.
        for (Map.Entry<VideoPlayer.PlayerEvent, Map<String, ?>> entry : pendingOptions.entrySet()) {
            reportStat(entry.getKey(), entry.getValue());
        }

        VideoPlayer currentPlayer2 = player;
        // Only a LivePlayer receives the track reporter; other player types are left without it.
        LivePlayer livePlayer = currentPlayer2 instanceof LivePlayer ? (LivePlayer) currentPlayer2 : null;
        if (livePlayer != null) {
            livePlayer.trackReporter = adapter;
        }
    }

    /**
     * Same line as logAction, logged as a warning with no trace field and a null throwable.
     */
    public final void logFallback(String name, Long streamId, VideoPlayer videoPlayer, String extra) {
        PlayerTraceLogger.INSTANCE.warn(name, "owner=" + owner + " session=" + (streamId == null ? "none" : streamId) + " wrapper=" + PlayerTraceLogger.INSTANCE.identity(this) + " player=" + PlayerTraceLogger.INSTANCE.identity(videoPlayer) + ' ' + extra, null);
    }

    @Override
    public int getVideoHeight() {
        VideoPlayer currentPlayer = this.player;
        int height = currentPlayer != null ? currentPlayer.getVideoHeight() : 0;
        // Keep the last known size while the player reports none
        this.lastVideoHeight = height > 0 ? height : this.lastVideoHeight;
        return this.lastVideoHeight;
    }

    @Override
    public int getVideoWidth() {
        VideoPlayer currentPlayer = this.player;
        int width = currentPlayer != null ? currentPlayer.getVideoWidth() : 0;
        // Same caching rule as getVideoHeight, applied to the width.
        this.lastVideoWidth = width > 0 ? width : this.lastVideoWidth;
        return this.lastVideoWidth;
    }

    @Override
    @NotNull
    public Pair<String, Boolean> getPlaybackStatus() {
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            PlayOptions playOptions = this.viewModel;
            return new Pair<>(playOptions != null ? playOptions.cdnHost : null, playOptions != null && playOptions.lowLatency);
        }
        Pair<String, Boolean> playbackStatus = currentPlayer.getPlaybackStatus();

        return playbackStatus;
    }

    @Override
    public void destroy() {
        // With pooling off, a held player is stopped, destroyed and dropped, with nothing handed
        // to the pool.
        if (poolDisabled) {
            VideoPlayer currentPlayer = this.player;
            if (currentPlayer == null) {
                PlayOptions model = viewModel;
                logAction("DESTROY", model != null ? Long.valueOf(model.startTimeMs) : null, null, "route=skip reason=no_player");
                return;
            }
            PlayOptions model2 = viewModel;
            logAction("DESTROY", model2 != null ? Long.valueOf(model2.startTimeMs) : null, currentPlayer, "route=direct reason=pool_disabled");
            VideoPlayer.DefaultImpls.stop$default(currentPlayer, true, false, 2, null);
            currentPlayer.destroy();
            player = null;
            return;
        }

        VideoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            PlayOptions model = viewModel;
            logAction("DESTROY", model != null ? Long.valueOf(model.startTimeMs) : null, null, "route=skip reason=no_player");
            return;
        }
        PlayOptions model = viewModel;
        if (model != null) {
            long streamId = model.startTimeMs;
            boolean pooled = false;
            // If the pool has a player for this stream, it is muted, queued in destroyPlayers and
            // the 5000 ms destroy task is posted again; the wrapper then drops its reference and
            // the pool's task does the destroying.
            synchronized (PlayerPool.INSTANCE) {
                VideoPlayer targetPlayer = PlayerPool.cache.lookup(streamId);
                if (targetPlayer != null) {
                    targetPlayer.setMute(true);
                    PlayerPool.destroyPlayers.put(streamId, targetPlayer);
                    PlayerTraceLogger.recordPoolEvent$default(PlayerTraceLogger.INSTANCE, "DESTROY", streamId, targetPlayer, "wrapper_destroy", 0L, 16, null);
                    BizLogger.info("LivePlayerPool", "triggerDestroyPlayerTaskDelay");
                    Handler mainHandler = PlayerPool.handler;
                    TaskRunnable destroyTask = PlayerPool.destroyTask;
                    mainHandler.removeCallbacks(destroyTask);
                    mainHandler.postDelayed(destroyTask, 5000L);
                    pooled = true;
                }
            }
            if (pooled) {
                logAction("DESTROY", streamId, currentPlayer, "route=pool");
                player = null;
                return;
            }
        }

        if (player == null) {
            PlayOptions model3 = viewModel;
            logAction("DESTROY", model3 != null ? Long.valueOf(model3.startTimeMs) : null, null, "route=skip reason=no_player");
            return;
        }
        // Debug builds log a fallback warning, other builds report an error with a throwable; both
        // then stop and destroy the player directly.
        if (DebugUtils.isDebug()) {
            PlayOptions model4 = viewModel;
            logFallback("DESTROY", model4 != null ? Long.valueOf(model4.startTimeMs) : null, currentPlayer, "route=fallback reason=pool_target_missing");
        } else {
            BizLogger.error(new Throwable("destroy a player not in player pool"), "LiveRoomPlayerWrapper.destroy, pls use LiveRoomWrapper");
        }
        // The player is stopped with both flags true, then destroyed and dropped.
        currentPlayer.stop(true, true);
        currentPlayer.destroy();
        player = null;
    }

    @Override
    public void setDataSource(@NotNull String url) {
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setDataSource(url);
        }
    }

    @Override
    public void addListener(@NotNull PlayerListener listener) {
        listeners.add(listener);
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.addListener(listener);
        }
    }

    @Override
    public View getPlayerView() {
        VideoPlayer currentPlayer = this.player;
        return currentPlayer != null ? currentPlayer.getPlayerView() : null;
    }

    @Override
    @NotNull
    public PlayerType getPlayerType() {
        VideoPlayer currentPlayer = this.player;
        PlayerType playerType = currentPlayer != null ? currentPlayer.getPlayerType() : null;
        if (playerType != null) {
            return playerType;
        }
        return MmcPlayerConfig.MMC_ENABLED ? PlayerType.MMC : PlayerType.SHOPEE;
    }

    @Override
    public PlayOptions getViewModel() {
        return viewModel;
    }

    @NotNull
    @Override
    public VideoPlayer.PlayerState getState() {
        VideoPlayer currentPlayer = this.player;
        // Reports IDLE while no player is held.
        VideoPlayer.PlayerState playerState = currentPlayer != null ? currentPlayer.getState() : null;
        if (playerState != null) {
            return playerState;
        }
        return VideoPlayer.PlayerState.IDLE;
    }

    @Override
    public boolean isReady() {
        return reused;
    }

    @Override
    public boolean isPlaying() {
        VideoPlayer currentPlayer = this.player;
        return currentPlayer != null ? currentPlayer.isPlaying() : false;
    }

    @Override
    @NotNull
    public String getUrl() {
        VideoPlayer currentPlayer = this.player;
        // An empty string stands for no URL when no player is held.
        String url = currentPlayer != null ? currentPlayer.getUrl() : null;
        if (url != null) {
            return url;
        }
        return "";
    }

    @Override
    public boolean isEnded() {
        VideoPlayer currentPlayer = this.player;
        return currentPlayer != null ? currentPlayer.isEnded() : false;
    }

    @Override
    public PlayerCallback getCallback() {
        VideoPlayer currentPlayer = this.player;
        return currentPlayer != null ? currentPlayer.getCallback() : null;
    }

    @Override
    public void setOption(@NotNull String key, boolean enabled) {
        PlayOptions model = viewModel;
        if (model == null) {
            VideoPlayer currentPlayer = this.player;
            if (currentPlayer != null) {
                currentPlayer.setOption(key, enabled);
            }
            return;
        }

        Set<String> tags = model.tags;
        if (enabled) {
            // setOption("x", true) adds "x" to tags, and the player is then muted or unmuted by
            // hasOptions(), not by the flag.
            tags.add(key);
        } else {
            tags.remove(key);
        }

        VideoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setMute(model.hasOptions());
        }
    }

    @Override
    @NotNull
    public PlayerTrackReporter getAdapter() {
        return adapter;
    }

    @Override
    public int getDuration() {
        VideoPlayer currentPlayer = this.player;
        return currentPlayer != null ? currentPlayer.getDuration() : 0;
    }

    @Override
    public void setUrl(String url) {
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setUrl(url);
        }
    }

    @Override
    public boolean play() {
        acquirePlayer();
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            return false;
        }
        if (DebugUtils.isDebug()) {
            PlayOptions model = viewModel;
            logAction("PLAY", model != null ? Long.valueOf(model.startTimeMs) : null, currentPlayer, "route=direct");
        }
        return currentPlayer.play();
    }

    @Override
    public void prepare() {
        acquirePlayer();
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.prepare();
        }
    }

    @Override
    public boolean isCurrentSource(@NotNull String cdnHost) {
        acquirePlayer();
        PlayOptions model = viewModel;
        if (model != null) {
            model.cdnHost = cdnHost;
        }
        VideoPlayer currentPlayer = this.player;
        return currentPlayer != null ? currentPlayer.isCurrentSource(cdnHost) : false;
    }

    @Override
    public boolean hasListener(@NotNull PlayerCallback callback) {
        // Keeps the callback weakly and registers a proxy with the current player; the player's
        // answer is ignored here and this always returns true, while acquirePlayer checks it and
        // destroys a player that rejects it.
        this.playerViewRef = new WeakReference<>(callback);
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.hasListener(new PlayerCallbackProxy(callback, this));
        }
        return true;
    }

    @Override
    public void resume() {
        // Like play and seekTo, acquires a player before forwarding.
        acquirePlayer();
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.resume();
        }
    }

    @Override
    public void seekTo(int millis) {
        acquirePlayer();
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.seekTo(millis);
        }
    }

    @Override
    public void setMute(boolean mute) {
        PlayOptions model = viewModel;
        if (model != null) {
            model.forceReload = mute;
        }
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            model = viewModel;
            currentPlayer.setMute(model != null ? model.hasOptions() : mute);
        }
    }

    @Override
    public void reportStat(@NotNull VideoPlayer.PlayerEvent event, @NotNull Map<String, ?> options) {
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            pendingOptions.put(event, options);
        } else {
            currentPlayer.reportStat(event, options);
        }

        PlayerTrackReporter reporter = this.adapter;
        boolean isLivePlayer = currentPlayer instanceof LivePlayer;
        LivePlayer livePlayer = null;
        if (isLivePlayer) {
            livePlayer = (LivePlayer) currentPlayer;
        }
        // Live info comes only from a LivePlayer's room info and is null for any other player or
        // none.
        reporter.liveInfo = livePlayer != null ? livePlayer.roomInfo.liveInfo : null;
    }

    @Override
    public void toggleSkipSFVLifecycle(boolean skip) {
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.toggleSkipSFVLifecycle(skip);
        }
    }

    @Override
    public void removeListener(@NotNull PlayerListener listener) {
        listeners.remove(listener);
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.removeListener(listener);
        }
    }

    @Override
    public void setOptions(@NotNull PlayOptions options) {
        this.viewModel = options;
        adapter.playOptions = options;
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setOptions(options);
        }
    }

    @Override
    public void stop(boolean force, boolean keepPosition) {
        // With pooling off, the player is stopped directly and the reused flag is left as it is.
        if (poolDisabled) {
            PlayOptions model = viewModel;
            logAction("STOP", model != null ? Long.valueOf(model.startTimeMs) : null, this.player, "route=direct reason=pool_disabled");
            VideoPlayer currentPlayer = this.player;
            if (currentPlayer != null) {
                VideoPlayer.DefaultImpls.stop$default(currentPlayer, true, false, 2, null);
            }
            return;
        }

        // The reused flag is cleared on every other route, including the skips below.
        this.reused = false;
        VideoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            PlayOptions model = viewModel;
            logAction("STOP", model != null ? Long.valueOf(model.startTimeMs) : null, null, "route=skip reason=no_player");
            return;
        }

        PlayOptions model = viewModel;
        if (model == null) {
            logAction("STOP", null, currentPlayer, "route=skip reason=no_model");
            return;
        }

        // A forced stop goes straight to the player and is the only route that passes keepPosition
        // through.
        if (force) {
            logAction("STOP", model.startTimeMs, currentPlayer, "route=direct reason=force");
            currentPlayer.stop(true, keepPosition);
            return;
        }

        // Hand the player over to the pool, which stops it after a delay
        long streamId = model.startTimeMs;
        boolean pooled;
        // The pool's player for this stream is muted, queued in stopPlayers and the 5000 ms stop
        // task is posted again; the wrapper keeps its reference.
        synchronized (PlayerPool.INSTANCE) {
            VideoPlayer targetPlayer = PlayerPool.cache.lookup(streamId);
            if (targetPlayer == null) {
                pooled = false;
            } else {
                targetPlayer.setMute(true);
                PlayerPool.stopPlayers.put(streamId, targetPlayer);
                PlayerTraceLogger.recordPoolEvent$default(PlayerTraceLogger.INSTANCE, "STOP", streamId, targetPlayer, "wrapper_stop", 0L, 16, null);
                BizLogger.info("LivePlayerPool", "triggerStopPlayerTaskDelay");
                Handler mainHandler = PlayerPool.handler;
                TaskRunnable stopTask = PlayerPool.stopTask;
                mainHandler.removeCallbacks(stopTask);
                mainHandler.postDelayed(stopTask, 5000L);
                pooled = true;
            }
        }
        if (pooled) {
            logAction("STOP", model.startTimeMs, currentPlayer, "route=pool force=false");
            return;
        }

        // When the pool holds no player for this stream, the player is stopped directly and
        // keepPosition is not passed.
        logAction("STOP", model.startTimeMs, currentPlayer, "route=fallback reason=pool_target_missing");
        VideoPlayer.DefaultImpls.stop$default(currentPlayer, true, false, 2, null);
    }

    @Override
    public long getCurrentPosition() {
        VideoPlayer currentPlayer = this.player;
        // Returns -1 while no player is held.
        return currentPlayer != null ? currentPlayer.getCurrentPosition() : -1L;
    }

    @Override
    public boolean isPaused() {
        // Reports hasOptions() from the options, the same value setOption and setMute give the
        // player as its mute state.
        PlayOptions model = viewModel;
        return model != null ? model.hasOptions() : false;
    }

    @Override
    public void setLooping(boolean loop) {
        // Not forwarded to the player; it only sets preferPool, which picks the pool call at the
        // next acquisition.
        this.preferPool = loop;
    }
}
