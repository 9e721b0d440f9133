/*
 * Shows one feed video and drives the player that ExoPlayerManager keeps for the model's data id.
 * preparePlayer sizes and places the view from the model's width and height, then has the manager
 * prepare the id and URL. It takes the PlayModel's player and registers itself on that PlayModel,
 * binds it through PlayerBinder and hooks up eventListener. startPlayer, pausePlayer, resumePlayer
 * and stopPlayer then act on that player. The listener turns state reports into
 * VideoPlayerCallback calls, tracks buffering after startPlayer and sends the first error of each
 * prepare to PlayerBinder.retry. resumePlayer rebuilds the source when the cached PlayModel now
 * holds another URL, and onPlayerUpdate swaps in a replacement player.
 */
package com.dalveren.feeds.feedlibrary.feedvideo.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ac;
import com.google.android.exoplayer2.extractor.e_2;
import com.google.android.exoplayer2.extractor.j;
import com.google.android.exoplayer2.source.k;
import com.google.android.exoplayer2.upstream.cache.c;
import com.google.android.exoplayer2.v;
import com.dalveren.feeds.feedlibrary.feedvideo.binder.PlayerBinder;
import com.dalveren.feeds.feedlibrary.feedvideo.model.VideoLocationModel;
import com.dalveren.feeds.feedlibrary.feedvideo.model.rn.RnVideoModel;
import com.dalveren.feeds.feedlibrary.story.userflow.exoplayer.ExoPlayerManager;
import com.dalveren.feeds.feedlibrary.story.userflow.exoplayer.PlayModel;
import com.dalveren.feeds.feedlibrary.story.userflow.exoplayer.PlayerCacheHolder;
import com.dalveren.feeds.feedlibrary.story.util.FeedScreenVideoUtil;
import com.dalveren.feeds.feedlibrary.story.util.ScreenSizeUtil;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;

public class FeedVideoView extends BaseVideoView implements PlayerUpdateListener {
    /**
     * Used only to build the media source when a cached player is rebound.
     */
    private j extractorsFactory;
    /**
     * The error path and retryPlayer call shouldAutoPlay on this without a null check, so set it
     * before a prepared player can fail or be retried.
     */
    public VideoPlayerCallback videoPlayerCallback;
    private RnVideoModel model;
    private c cache;
    private ac player;
    /**
     * Reset by startPlayer; incremented on each state-2 report after playback was requested.
     */
    protected int bufferingCount = 0;
    /**
     * Total milliseconds from a state-2 report to the next state-3 report after startPlayer, read
     * through getLagDuration.
     */
    protected long lagDuration = 0L;
    private PlayerBinder playerBinder;
    private VideoLocationModel locationModel;
    private int viewWidth;
    private int viewHeight;
    /**
     * False after preparePlayer and true after startPlayer, so state reports while preloading do
     * not count toward the statistics.
     */
    private boolean playRequested = false;
    /**
     * Wall-clock start of the open buffering spell, zero when none is open.
     */
    private long bufferStartTime = 0L;
    private boolean errorHandled = false;
    private boolean rebinding = false;
    /**
     * Starts at -1 so the first state-3 report is never taken as the end of buffering.
     */
    private int lastPlaybackState = -1;
    private v.a_2 eventListener = new v.a_2() {
        @Override
        public void b(final boolean isLoading) {
            FeedLogger.logDebug("FeedVideoView", "onLoadingChanged " + isLoading);
        }

        @Override
        public void a(final boolean playWhenReady, final int playbackState) {
            FeedLogger.logDebug("FeedVideoView", "onPlayerStateChanged " + playWhenReady + "," + playbackState);
            if (FeedVideoView.this.model != null) {
                FeedLogger.logDebug("FeedVideoView", "onPlayerStateChanged " + FeedVideoView.this.model.getDataId() + "," + FeedVideoView.this.model.getUrl());
            }
            // Count buffering events and accumulate lag time while playback was requested.
            if (FeedVideoView.this.playRequested) {
                // A repeated state-2 report counts again and restarts the timer, discarding the
                // earlier start.
                if (playbackState == 2) {
                    FeedVideoView.this.bufferingCount++;
                    FeedVideoView.this.bufferStartTime = System.currentTimeMillis();
                }
                else if (playbackState == 3 && FeedVideoView.this.lastPlaybackState == 2) {
                    if (FeedVideoView.this.bufferStartTime != 0L) {
                        // Example: a state-2 report at 10000 ms and a state-3 report at 10400 ms
                        // add 400 to lagDuration. A clock that stepped back gives a non-positive
                        // difference, which is ignored.
                        final long lagTime = System.currentTimeMillis() - FeedVideoView.this.bufferStartTime;
                        if (lagTime > 0L) {
                            FeedVideoView.this.lagDuration += lagTime;
                        }
                    }
                    // Zero marks that no buffering spell is open.
                    FeedVideoView.this.bufferStartTime = 0L;
                }
            }
            // onReady fires on every state-3 report, even when playback is not wanted.
            if (playbackState == 3) {
                if (FeedVideoView.this.videoPlayerCallback != null) {
                    FeedVideoView.this.videoPlayerCallback.onReady();
                }
                // onPlaying fires only while playback is wanted, so a video preloaded paused is
                // not reported as playing.
                if (playWhenReady && FeedVideoView.this.videoPlayerCallback != null) {
                    FeedVideoView.this.videoPlayerCallback.onPlaying();
                }
            }
            else if (playbackState == 2 && FeedVideoView.this.videoPlayerCallback != null) {
                FeedVideoView.this.videoPlayerCallback.onLoading();
            }
            // A state-2 report produces both onLoading and onBuffering, in that order.
            if (playbackState == 2 && FeedVideoView.this.videoPlayerCallback != null) {
                FeedVideoView.this.videoPlayerCallback.onBuffering();
            }
            FeedVideoView.this.lastPlaybackState = playbackState;
        }

        @Override
        public void a() {
        }

        @Override
        public void a(final ExoPlaybackException e) {
            FeedLogger.logDebug("FeedVideoView", "FeedVideoView:onPlayerError");
            if (FeedVideoView.this.videoPlayerCallback != null) {
                FeedVideoView.this.videoPlayerCallback.onError();
            }
            if (!FeedVideoView.this.errorHandled) {
                // Passes this view, which implements PlayerUpdateListener, along with the model
                // and player. errorHandled is set only after the call, so a later error before the
                // next preparePlayer only reaches onError.
                FeedVideoView.this.playerBinder.retry(FeedVideoView.this.model, FeedVideoView.this.player, FeedVideoView.this.videoPlayerCallback.shouldAutoPlay(), FeedVideoView.this);
                FeedVideoView.this.errorHandled = true;
            }
        }

        @Override
        public void a(final boolean b) {
        }
    };

    public FeedVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor disables the controller, takes the shared cache from PlayerCacheHolder,
        // creates the extractors factory and builds the binder; keep all three in step.
        this.setUseController(false);
        this.cache = PlayerCacheHolder.getInstance().getCache(this.getContext());
        this.extractorsFactory = new e_2();
        this.initBinder();
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setUseController(false);
        this.cache = PlayerCacheHolder.getInstance().getCache(this.getContext());
        this.extractorsFactory = new e_2();
        this.initBinder();
    }

    public FeedVideoView(Context context) {
        super(context);
        this.setUseController(false);
        this.cache = PlayerCacheHolder.getInstance().getCache(this.getContext());
        this.extractorsFactory = new e_2();
        this.initBinder();
    }

    private void initBinder() {
        this.playerBinder = new PlayerBinder(this);
    }

    @Override
    public v.a_2 getEventListener() {
        return this.eventListener;
    }

    /**
     * Resets the buffering and lag statistics for a new play attempt. With no player yet only the
     * flags change, so preparePlayer must run first.
     */
    public void startPlayer(final RnVideoModel model) {
        if (model == null) {
            FeedLogger.logException(new NullPointerException(), "startPlayer");
            return;
        }
        this.playRequested = true;
        this.lagDuration = 0L;
        this.bufferingCount = 0;
        FeedLogger.logDebug("FeedVideoView", "startPlayer " + model.getDataId());
        if (this.player != null) {
            if (this.player.o() != null) {
                this.player.J();
                FeedLogger.logDebug("FeedVideoView", "startPlayer retry");
            }
            else {
                this.player.a(true);
                FeedLogger.logDebug("FeedVideoView", "startPlayer getplaystate " + this.player.m());
            }
        }
    }

    /**
     * True only when a player exists and its u() returns non-null; in this class it only feeds
     * debug logs.
     */
    public boolean hasVideoFormat() {
        if (this.player != null) {
            if (this.player.u() != null) {
                return true;
            }
            FeedLogger.logDebug("FeedVideoView", "hasVideoFormat creat fails");
        }
        return false;
    }

    public void preparePlayer(final RnVideoModel model) {
        if (model == null) {
            return;
        }
        // Resets per-video state: playback not yet requested and one automatic retry allowed
        // again.
        this.playRequested = false;
        this.errorHandled = false;
        this.model = model;
        this.setPlayerSizeAndLocation(model);
        FeedLogger.logDebug("FeedVideoView", "preparePlayer " + model.getDataId() + "," + model.getUrl());
        // The PlayModel fetched next may still be null. Then this.player keeps its earlier value,
        // and that is what setPlayer receives.
        ExoPlayerManager.getInstance().preparePlay(model.getDataId(), model.getUrl(), false, false);
        final PlayModel playModel = ExoPlayerManager.getInstance().getPlayModel(model.getDataId());
        if (playModel != null) {
            FeedLogger.logDebug("FeedVideoView", "preparePlayer 22 " + playModel.getUrl());
            this.player = playModel.getPlayer();
            // Registering this view on the PlayModel lets resumePlayer later see which view holds
            // it.
            playModel.setVideoView(this);
            this.playerBinder.bind(playModel);
        }
        this.setPlayer(this.player);
        if (this.player != null) {
            this.player.b(this.eventListener);
            this.player.a(this.eventListener);
            this.player.a(false);
        }
        FeedLogger.logDebug("FeedVideoView", "preparePlayer 33 " + this.hasVideoFormat());
    }

    public void stopPlayer(final RnVideoModel model) {
        // Accepts a null model: the player is still called and only the manager's stop is skipped.
        FeedLogger.logDebug("FeedVideoView", "stopPlayer " + ((model != null) ? model.getDataId() : ""));
        if (this.player != null) {
            this.player.a(false);
        }
        if (model != null) {
            ExoPlayerManager.getInstance().stopPlay(model.getDataId());
        }
    }

    public void retryPlayer() {
        FeedLogger.logDebug("FeedVideoView", "retryPlayer ");
        if (this.player != null && this.model != null) {
            this.playerBinder.retry(this.model, this.player, this.videoPlayerCallback.shouldAutoPlay(), this);
        }
    }

    public boolean isPlayerReady() {
        // Reports the hasReuse flag kept by BaseVideoView, which a rebind in resumePlayer clears.
        return this.hasReuse();
    }

    public void setRebind(final boolean isRebind) {
        this.rebinding = isRebind;
    }

    public void resumePlayer() {
        FeedLogger.logDebug("FeedVideoView", "resumePlayer");
        // Cleared on every resume and set again only if the rebind below runs.
        this.rebinding = false;
        if (this.model != null) {
            final PlayModel model = ExoPlayerManager.getInstance().getPlayModel(this.model.getDataId());
            if (model != null) {
                FeedLogger.logDebug("FeedVideoView", "resumePlayer " + model.getUrl() + ",,,," + this.model.getUrl());
                final BaseVideoView view = model.getVideoView();
                if (view != null) {
                    // The cached player was reused for another video: bind a fresh source to it.
                    boolean isUrlDifferent = view.hasReuse();
                    // A known PlayModel URL decides the case. For example, if it holds another
                    // video's URL while this view wants its own, isUrlDifferent is true. With a
                    // null URL, the registered view's hasReuse flag decides instead.
                    if (model.getUrl() != null) {
                        isUrlDifferent = !model.getUrl().equals(this.model.getUrl());
                        FeedLogger.logDebug("FeedVideoView", "resumePlayer " + isUrlDifferent);
                    }
                    if (isUrlDifferent) {
                        this.rebinding = true;
                        // The PlayModel goes through detachPlayModel before its player is rebound
                        // to this view's URL, and is then registered to this view again.
                        ExoPlayerManager.getInstance().detachPlayModel(model);
                        this.rebindPlayer(model);
                        this.setHasReuse(false);
                        model.setVideoView(this);
                    }
                }
            }
        }
        FeedLogger.logDebug("FeedVideoView", "resumePlayer 2 " + this.hasVideoFormat());
        // Resumes whichever player the view now holds, rebound or not.
        if (this.player != null) {
            this.player.a(true);
            FeedLogger.logDebug("FeedVideoView", "resumePlayer 33 " + this.player.D());
        }
    }

    /**
     * Builds a new source for this view's URL over the shared cache and extractors factory. It
     * points the PlayModel's id and URL at this view's video and attaches eventListener, then
     * seeks. Only after that does it show the player and bind it, with the view holding no player
     * during the swap.
     */
    private void rebindPlayer(final PlayModel model) {
        if (this.model == null || model == null) {
            FeedLogger.logDebug("FeedVideoView", "reBind empty model");
            return;
        }
        final ac reuseFuturePlayer = model.getPlayer();
        final Uri u1 = Uri.parse(this.model.getUrl());
        final k mSource = new k(u1, this.cache, this.extractorsFactory, null, null);
        this.setPlayer(null);
        this.player = reuseFuturePlayer;
        model.setDataId(this.model.getDataId());
        model.setUrl(this.model.getUrl());
        reuseFuturePlayer.a(this.eventListener);
        reuseFuturePlayer.a(mSource);
        // seekToPlay acts on this.player, so it must come after the assignment above to reach the
        // reused player.
        this.seekToPlay(this.getCurrentPlayTime());
        reuseFuturePlayer.a(false);
        this.setPlayer(reuseFuturePlayer);
        this.playerBinder.bind(model);
    }

    /**
     * Returns the same value as getCurrentPosition, or 0 without a player.
     */
    public long getPlayTime() {
        if (this.player != null) {
            return this.player.x();
        }
        return 0L;
    }

    public void pausePlayer() {
        FeedLogger.logDebug("FeedVideoView", "pausePlayer");
        if (this.player != null) {
            this.player.a(false);
        }
    }

    public void seekToPlay(final long position) {
        FeedLogger.logDebug("FeedVideoView", "seekToPlay " + position);
        if (this.player != null) {
            this.player.a(position);
        }
    }

    public long getCurrentPosition() {
        if (this.player != null) {
            return this.player.x();
        }
        return 0L;
    }

    @Override
    public void onPlayerUpdate(final ac p) {
        FeedLogger.logDebug("FeedVideoView", "onPlayerUpdate enter");
        if (p != null) {
            this.player.b(this.eventListener);
            this.player = p;
            this.setPlayer(this.player);
            this.player.a(this.eventListener);
        }
    }

    private long getCurrentPlayTime() {
        // Without a callback, a rebind seeks to position 0.
        if (this.videoPlayerCallback != null) {
            return this.videoPlayerCallback.getPlayPosition();
        }
        return 0L;
    }

    public long getLagDuration() {
        return this.lagDuration;
    }

    public void setVideoPlayerCallback(final VideoPlayerCallback videoPlayerCallback) {
        this.videoPlayerCallback = videoPlayerCallback;
    }

    private void setPlayerSizeAndLocation(final RnVideoModel videoModel) {
        // Both dimensions must be positive, which also keeps the divisions in setVideoSize off
        // zero. Otherwise the view keeps its previous size, position and locationModel.
        if (videoModel.getWidth() > 0 && videoModel.getHeight() > 0) {
            this.locationModel = new VideoLocationModel();
            this.setVideoSize(videoModel);
            this.setVideoPosition(videoModel);
        }
        else {
            FeedLogger.logError("", "videoModel video width illegal, url: " + videoModel.getUrl());
        }
    }

    private void setVideoSize(final RnVideoModel videoModel) {
        // Requires the parent to use FrameLayout.LayoutParams, since the cast fails for any other
        // type.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.getLayoutParams();
        final FeedScreenVideoUtil.ShowScreenType showScreenType = FeedScreenVideoUtil.getShowScreenType(videoModel.getWidth(), videoModel.getHeight());
        // Normal and flat videos fit the screen width, all others fit the screen height.
        if (showScreenType == FeedScreenVideoUtil.ShowScreenType.NORMAL || showScreenType == FeedScreenVideoUtil.ShowScreenType.FLAT) {
            // Example: a 1920x1080 video fitted to a 1080-wide screen gets height 1080 * 1080 /
            // 1920 = 607 after integer division. Multiplying before dividing keeps that precision.
            this.viewWidth = ScreenSizeUtil.getScreenWidth(this.getContext());
            this.viewHeight = ScreenSizeUtil.getScreenWidth(this.getContext()) * videoModel.getHeight() / videoModel.getWidth();
            this.setResizeMode(1);
        }
        else {
            // Example: a 720x1280 video fitted to a 2340-high screen gets width 2340 * 720 / 1280
            // = 1316.
            this.viewHeight = ScreenSizeUtil.getScreenHeight(this.getContext());
            this.viewWidth = ScreenSizeUtil.getScreenHeight(this.getContext()) * videoModel.getWidth() / videoModel.getHeight();
            this.setResizeMode(2);
        }
        final FrameLayout.LayoutParams layoutParams = params;
        final int viewWidth = this.viewWidth;
        layoutParams.width = viewWidth;
        params.height = this.viewHeight;
        // Stores the computed size so callers of getLocationModel see the drawn area.
        this.locationModel.setHeight(this.viewHeight);
        this.locationModel.setWidth(viewWidth);
        this.setLayoutParams(params);
    }

    public VideoLocationModel getLocationModel() {
        return this.locationModel;
    }

    private void setVideoPosition(final RnVideoModel videoModel) {
        // The offsets use the view size just computed, so setVideoSize must run before this
        // method.
        final int locationX = FeedScreenVideoUtil.getLocationX(videoModel.getWidth(), videoModel.getHeight(), this.viewWidth);
        final int locationY = FeedScreenVideoUtil.getLocationY(videoModel.getWidth(), videoModel.getHeight(), this.viewHeight);
        this.setX((float)locationX);
        this.setY((float)locationY);
        FeedLogger.logDebug("FeedVideoView", "locationX:locationY" + locationX + " " + locationY);
        this.locationModel.setTop(locationY);
        this.locationModel.setLeft(locationX);
    }

    public interface VideoPlayerCallback {
        /**
         * Receives this view's playback state changes. It also supplies the autoplay choice used
         * on retry and the position used when rebinding.
         */
        void onReady();

        void onPlaying();

        void onLoading();

        void onBuffering();

        void onError();

        boolean shouldAutoPlay();

        long getPlayPosition();
    }
}
