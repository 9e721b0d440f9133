/*
 * Turns the result of a first-screen data load into a player mounted in the given container, then
 * reports the outcome through the callback. When fresh data arrives, the host's current player is
 * kept if it accepts the result. Otherwise it is released and replaced by one created for that
 * result. A video result whose preload state is stale drops the player altogether and hides the
 * container. The handler reads and writes the host's shared player field, so whatever it leaves
 * there is what the callback receives, while cached results skip all player work.
 */
package com.dalveren.sz.luckyvideo.mixtab2.impl.view.player;

import android.view.ViewGroup;

import com.dalveren.sz.bizcommon.logger.Logger;
import com.dalveren.sz.bizcommon.mixtab.firstscreen.FirstScreenConfig;
import com.dalveren.sz.bizcommon.mixtab.firstscreen.FirstScreenDto;
import com.dalveren.sz.bizcommon.mixtab.firstscreen.FirstScreenPlayer;
import com.dalveren.sz.bizcommon.tracker.DefaultTabTracker;
import com.dalveren.sz.luckyvideo.common.rn.preload.common.PreloadState;
import com.dalveren.sz.luckyvideo.common.rn.preload.common.Videos;
import com.dalveren.sz.luckyvideo.common.utils.AppConfigHolder;
import com.dalveren.sz.luckyvideo.mixtab2.impl.view.player.video.VideoFirstScreenPlayer;
import com.dalveren.sz.luckyvideo.mixtab2.protocol.common.MixTabLog;
import com.dalveren.sz.luckyvideo.mixtab2.protocol.data.repo.FirstScreenRepoListener;
import com.dalveren.sz.luckyvideo.mixtab2.protocol.data.repo.RepoSource;
import com.dalveren.sz.luckyvideo.mixtab2.protocol.data.vm.FirstScreenVideoDto;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class FirstScreenResultHandler implements FirstScreenRepoListener {

    public final FirstScreenHost host;

    public final ViewGroup container;

    public final FirstScreenConfig params;

    /**
     * Receives the player (or null), the result and the host's repoSource; when it is null, both
     * listener methods finish without reporting anything.
     */
    public final Function3<FirstScreenPlayer, FirstScreenDto, RepoSource, Unit> callback;

    public FirstScreenResultHandler(
        FirstScreenHost host, ViewGroup container, FirstScreenConfig params,
        Function3<? super FirstScreenPlayer, ? super FirstScreenDto, ? super RepoSource, Unit> callback) {
        this.host = host;
        this.container = container;
        this.params = params;
        // The cast only narrows the wildcard bounds, which holds because the function just
        // consumes its three arguments.
        this.callback = (Function3<FirstScreenPlayer, FirstScreenDto, RepoSource, Unit>) callback;
    }

    @Override
    public void onCache(FirstScreenDto result) {
        // A cached result only reports data, passing a null player because no player is created or
        // touched on this path.
        Function3<FirstScreenPlayer, FirstScreenDto, RepoSource, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(null, result, this.host.repoSource);
        }
    }

    @Override
    public void onSuccess(FirstScreenDto result) {
        // Set only when the result carries videos whose preload state is stale; it then makes the
        // pre-created video player be released instead of bound.
        boolean releasePreCreated = false;
        try {
            FirstScreenPlayer currentPlayer = this.host.player;
            // Reuse the current player only when it accepts the result; otherwise release it first
            // so it is not left running, then build one for this result. createPlayer may return
            // null, which every later step tolerates.
            if (!(currentPlayer != null && currentPlayer.accepts(result))) {
                FirstScreenPlayer oldPlayer = this.host.player;
                if (oldPlayer != null) {
                    oldPlayer.release();
                }

                this.host.player = FirstScreenHost.createPlayer(this.host, result);
                FirstScreenPlayer newPlayer = this.host.player;
                if (newPlayer != null) {
                    newPlayer.init(this.host.context);
                }
            }
            if (result instanceof FirstScreenVideoDto) {
                Videos videos = ((FirstScreenVideoDto) result).getVideos();
                if (videos != null) {
                    PreloadState preloadState = videos.preloadState;
                    boolean stale = false;
                    if (preloadState != null) {
                        // A preloaded video that no longer matches the current one is stale; errors count as stale too
                        try {
                            if (!preloadState.preloaded || preloadState.videoId == AppConfigHolder.getInstance().videoSession.getCurrent().videoId) {
                                stale = false;
                            } else {
                                stale = true;
                            }
                        } catch (Throwable e) {
                            Logger.warn("", "canPlayVideo");
                            stale = true;
                        }
                    }
                    if (stale) {
                        releasePreCreated = true;
                    }
                }
                // releasePreCreated stays false when getVideos returns null, so a video result
                // without videos is still bound normally.
                if (releasePreCreated) {
                    FirstScreenPlayer player = this.host.player;
                    VideoFirstScreenPlayer videoPlayer = player instanceof VideoFirstScreenPlayer
                        ? (VideoFirstScreenPlayer) player
                        : null;
                    VideoFirstScreenPlayer preCreatedPlayer = videoPlayer;
                    if (preCreatedPlayer != null) {
                        RnMmsPlayerViewWrapper wrapper = preCreatedPlayer.wrapper;
                        MixTabLog.log(
                            "clearAndReleasePreCreatePlayer",
                            "wrapper@_" + (wrapper != null ? Integer.valueOf(wrapper.hashCode()) : null));
                        // Clearing the wrapper after release drops the discarded player's
                        // reference to it.
                        preCreatedPlayer.release();
                        preCreatedPlayer.wrapper = null;
                    }
                    // With the host player null, the bind, config and attach steps below are all
                    // skipped and the callback gets null; 8 is View.GONE, hiding the now empty
                    // container.
                    this.host.player = null;
                    this.container.setVisibility(8);
                }
            }
            // Tracker failures are caught on their own so a bad parameter never stops the player
            // from being bound and attached.
            try {
                DefaultTabTracker.INSTANCE.addParam(result.isRequestBE(), "isRequestBE");
                DefaultTabTracker.INSTANCE.addParam(result.isFromDiskCache(), "isFromDiskCache");
                DefaultTabTracker.INSTANCE.addParam(result.isReCreateHomepage(), "isReCreateHomepage");
                DefaultTabTracker.INSTANCE.addParam(result.getCachedAgeMs(), "cachedAgeMs");
            } catch (Throwable e) {
                Logger.error(e, "attachToNativeTab reportDefaultLiveTabInfo!!!");
            }
            // Order matters: data is bound, then config applied, then the view attached to the
            // container, each step re-reading host.player.
            FirstScreenPlayer boundPlayer = this.host.player;
            if (boundPlayer != null) {
                boundPlayer.bindData(result);
            }
            FirstScreenPlayer configuredPlayer = this.host.player;
            if (configuredPlayer != null) {
                configuredPlayer.setConfig(this.params);
            }
            FirstScreenPlayer attachedPlayer = this.host.player;
            if (attachedPlayer != null) {
                attachedPlayer.attach(this.container, "native");
            }
        } catch (Throwable e) {
            Logger.error(e, "getFirstPlayerVM onSuccess playerView error");
            FirstScreenPlayer failedPlayer = this.host.player;
            if (failedPlayer != null) {
                try {
                    failedPlayer.release();
                } catch (Throwable releaseError) {
                    Logger.error(releaseError, "getFirstPlayerVM onSuccess release error");
                }
            }
            this.host.player = null;
        }
        // This runs outside the try, so the callback fires on every success whether or not a
        // player was mounted.
        Function3<FirstScreenPlayer, FirstScreenDto, RepoSource, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(this.host.player, result, this.host.repoSource);
        }
    }
}
