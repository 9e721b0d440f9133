/*
 * Plays one story's video in a view derived from f, using a SimpleExoPlayer taken from a PlayModel
 * that can move from one view to another. startPlayer and prepareVideoPlayer record the story in
 * playState and take a model from the provider when reuse is enabled. They then either keep that
 * model's player as is, or prepare a new source: a cached one for network videos, a file-based one
 * for local files. The shared playerListener counts buffering stalls and forwards state changes to
 * videoPlayerCallback. setupPlayer must run first, because it creates the factories.
 */
package com.dalveren.feeds.feedlibrary.story.userflow.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.f;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.dalveren.feeds.feedlibrary.story.userflow.StoryConfig;
import com.dalveren.feeds.feedlibrary.story.userflow.StoryDataUtil;
import com.dalveren.feeds.feedlibrary.story.userflow.exoplayer.ExoPlayerManager;
import com.dalveren.feeds.feedlibrary.story.userflow.exoplayer.PlayModel;
import com.dalveren.feeds.feedlibrary.story.userflow.exoplayer.PlayModelProvider;
import com.dalveren.feeds.feedlibrary.story.userflow.exoplayer.PlayerCacheHolder;
import com.dalveren.feeds.feedlibrary.story.userflow.model.StoryBasicModel;
import com.dalveren.feeds.feedlibrary.story.userflow.model.StoryPlayState;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;

import java.io.IOException;
import java.util.UUID;

public class StoryVideoPlayView extends f {

	/**
	 * Receives events from playerListener. It may be null, in which case events are dropped.
	 */
	public VideoPlayerCallback videoPlayerCallback;

	private CacheDataSourceFactory cacheDataSourceFactory;
	private ExtractorsFactory extractorsFactory;
	private String videoUrl;
	private int videoHeight;
	private int videoWidth;
	private SimpleExoPlayer player = null;
	/**
	 * Set from outside. When it is true and a story was saved, resumeWithCallback rebuilds the
	 * player from a fresh PlayModel and clears the flag.
	 */
	private boolean hasReused = false;
	/**
	 * True only after startPlayer took over a reusable model's player without preparing a new
	 * source.
	 */
	private boolean reusedPlayer = false;
	private PlayModel playModel = null;
	/**
	 * Random per setupPlayer call and used only in log lines to tell views apart.
	 */
	private String sessionId = "";
	/**
	 * Snapshot of the current story, replaced by every saveStoryInfo call. It is copied into a
	 * PlayModel by bindPlayModel and by resumeWithCallback.
	 */
	private StoryPlayState playState = null;
	/**
	 * A value of 0 means no stall is currently open.
	 */
	private long bufferStartTime = 0L; // 起始时间
	protected int lagTimes = 0; // 卡顿次数
	protected long lagDuration = 0L; //卡顿时长 毫秒
	/**
	 * On only from startPlayer until the next prepareVideoPlayer, so stalls while preloading are
	 * not counted.
	 */
	private boolean lagTracking = false;

	/**
	 * The state from the previous listener call, or -1 until the current player reports one.
	 * Comparing against it detects the end of a stall.
	 */
	private int playbackState = -1;
	/**
	 * Set by seekToStart so that the next BUFFERING state clears the flag instead of triggering
	 * onBufferingStart.
	 */
	private boolean seekPending;

	public StoryVideoPlayView(Context context) {
		super(context);
		setUseController(false);
	}

	public StoryVideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUseController(false);
	}

	public StoryVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setUseController(false);
	}

	public boolean isHasReused() {
		return hasReused;
	}

	public void setHasReused(boolean hasReused) {
		this.hasReused = hasReused;
	}

	public long getLagDuration() {
		return lagDuration;
	}

	public int getLagTimes() {
		return lagTimes;
	}

	/**
	 * Both factories are needed whenever a network source is built, so this must be called before
	 * startPlayer, prepareVideoPlayer or resumeWithCallback.
	 */
	public void setupPlayer() {
		setResizeMode(1);

		//每个view都维护一个唯一的session
		sessionId = UUID.randomUUID().toString();

		cacheDataSourceFactory = PlayerCacheHolder.getInstance().getCacheDataSourceFactory(getContext());
		extractorsFactory = new DefaultExtractorsFactory();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A positive size from setVideoSize replaces what the parent measured. Zero or a negative
		// value on either side falls back to the parent's result.
		if (videoWidth > 0 && videoHeight > 0) {
			this.setMeasuredDimension(videoWidth, videoHeight);
		}
	}

	public void setVideoSize(int width, int height) {
		this.videoWidth = width;
		this.videoHeight = height;
		this.requestLayout();
	}

	public boolean isReusedPlayer() {
		return reusedPlayer;
	}

	/**
	 * 更新exoplayer并做监听
	 */
	public void setExoPlayer(SimpleExoPlayer newPlayer) {
		// newPlayer must not be null. The previous player loses the listener and gets d(), and
		// playbackState returns to -1 so stall detection starts over for the new player.
		if (player != null) {
			player.b(playerListener);
			player.d();
		}
		this.player = newPlayer;
		playbackState = -1;
		player.a(playerListener);
		setPlayer(null);
		setPlayer(player);
	}

	// 开始播放
	public void startPlayer(String shopId, StoryBasicModel storyBasicModel,
							int videoOriginType, PlayModelProvider playModelProvider) {
		// The counters are reset and tracking is switched on before the null checks, so even an
		// early return leaves them cleared.
		reusedPlayer = false;
		lagTracking = true;
		lagDuration = 0l;
		lagTimes = 0;

		StoryDataUtil.isPackEnabled(storyBasicModel);
		if (storyBasicModel == null) {
			return;
		}
		if (playModelProvider == null) {
			return;
		}
		// A videoOriginType of 0 marks a local file. Any other value plays through the cache
		// factory.
		saveStoryInfo(shopId, storyBasicModel, videoOriginType == 0);

		String mediaUrl = storyBasicModel.getContent().getVideo().getVideo_url();
		FeedLogger.debug("StoryVideoPlayView", "startPlayer " +
				mediaUrl + "," + (playState != null ? playState.getStoryId() : "")
				+ ",,d " + videoUrl + "," + sessionId);

		videoUrl = mediaUrl;

		// 播放的第一个视频，已经预播放下来了
		if (storyBasicModel.isFirstVideoEnter()) {
			// No source is built here. The preloaded player is resumed and sought to 0, and
			// seekToStart flags the buffering that this seek causes.
			resumePlayer();
			seekToStart();
			if (playModel != null) {
				StoryVideoPlayView oldView = playModel.getPlayView();
				FeedLogger.debug("StoryVideoPlayView", "startPlayer " + playModel.getId() + "，"
						+ (oldView != null ? oldView.toString() : "") + "," + (this == oldView));
			}
			return;
		}


		// 有复用的playmodel
		if (playModelProvider != null && StoryConfig.playerReuseEnabled) {
			PlayModel newModel = playModelProvider.providePlayModel();
			if (newModel != null && newModel.getPlayer() != null) {
				// 有盒子复用，就复用盒子
				if (newModel.isReusable()) {
					// The model's player is used as it is, attached through setExoPlayer (which
					// gives any player this view held d()), then a(true) is called with no new
					// source.
					playModel = newModel;
					if (playModel.getPlayView() != null) {
						playModel.getPlayView().removeListener();
					}
					reusedPlayer = true;
					playModel.setPlayView(this);
					FeedLogger.debug("StoryVideoPlayView", "startPlayer enter " +
							newModel.getId() + "," + newModel.isReusable());
					setExoPlayer(newModel.getPlayer());
					FeedLogger.debug("StoryVideoPlayView", "startPlayer 222 " + player.x());
					updateVolume();
					player.a(true);
					return;
				}
				// 只复用盒子，其他的新建
				removeListener();
				// Unlike in setExoPlayer, the player is assigned directly, so the previous player
				// is not given d() and playbackState is not reset. The model's previous view then
				// has removeListener called, and the model is pointed at this view.
				player = newModel.getPlayer();
				playModel = newModel;
				if (playState.getVideoUrl().equals(playModel.getVideoUrl())) {
					bindPlayModel();
				}
				if (playModel.getPlayView() != null) {
					playModel.getPlayView().removeListener();
				}
				playModel.setPlayView(this);
			}
		}

		// With no model from the provider and none from an earlier call, nothing can be played, so
		// the method only logs.
		if (playModel == null) {
			FeedLogger.debugMessage("StoryVideoPlayView" + "error hapeens");
			return;
		}
		bindPlayModel();
		Uri uri = Uri.parse(mediaUrl);
		ExtractorMediaSource videoSource;
		if (videoOriginType != 0) {
			videoSource = new ExtractorMediaSource(uri, cacheDataSourceFactory, extractorsFactory, null, null);
		} else {
			// The file is opened here; an open failure is only logged. The factory returns this
			// same instance on every call; it is closed again once its Uri has been read.
			DataSpec dataSpec = new DataSpec(uri);
			final FileDataSource fileDataSource = new FileDataSource();
			try {
				fileDataSource.open(dataSpec);
			} catch (FileDataSource.FileDataSourceException ex) {
				FeedLogger.error(ex, "Internal Error!!!!");
			}
			DataSource.Factory factory = new DataSource.Factory() {
				@Override
				public DataSource createDataSource() {
					return fileDataSource;
				}
			};
			videoSource = new ExtractorMediaSource(fileDataSource.a(), factory,
					extractorsFactory, null, null);
			try {
				fileDataSource.close();
			} catch (FileDataSource.FileDataSourceException ex) {
				FeedLogger.error(ex, "Internal Error!!!!");
			}
		} // end local video
		FeedLogger.debug("StoryVideoPlayView", "startPlayer " + mediaUrl);
		// prepare is given a new source, so whatever the player held before is replaced by this
		// story.
		setPlayer(null);
		setPlayer(player);
		player.b(playerListener);
		player.a(playerListener);
		player.prepare(videoSource);
		updateVolume();
		StoryVideoPlayView oldView = playModel.getPlayView();
		FeedLogger.debug("StoryVideoPlayView", "startPlayer 333 "
				+ player.x() + "," + (oldView != null ? oldView.toString() : "") + (this == oldView));
		player.a(true);
	}

	/**
	 * Returns 100 when no player is attached.
	 */
	public int getBufferingProgress() {
		if (player != null) {
			return player.g();
		}
		return 100;
	}

	/**
	 * A new state object is created on each call, so no field from an earlier story carries over.
	 */
	private void saveStoryInfo(String shopId, StoryBasicModel storyBasicModel, boolean isVideoLocal) {
		playState = new StoryPlayState();
		playState.setShopId(shopId);
		playState.setLocalVideo(isVideoLocal);
		playState.setVideoUrl(storyBasicModel.getContent().getVideo().getVideo_url());
		playState.setStoryId(storyBasicModel.getStory_id());
		playState.setPackEnabled(StoryDataUtil.isPackEnabled(storyBasicModel));
	}

	/**
	 * Requires both playModel and playState to be non-null.
	 */
	private void bindPlayModel() {
		// 开始播放，绑定为callback需要的信息
		playModel.setVideoUrl(playState.getVideoUrl());
		playModel.setStoryId(playState.getStoryId());
		playModel.setLocalVideo(playState.isLocalVideo());
		playModel.setPackEnabled(playState.isPackEnabled());
	}

	/**
	 * Requires player to be non-null. Without a model the video plays at full volume.
	 */
	private void updateVolume() {
		if (playModel != null && playModel.isMuted()) {
			player.setVolume(0f);
		} else {
			player.setVolume(1f);
		}
	}


	/**
	 * Follows the same flow as startPlayer, but for preloading: stall counting is off, and the
	 * player ends with seekTo(20L) and a(false) rather than a(true). A null story logs and returns
	 * before playState changes.
	 */
	public void prepareVideoPlayer(String shopId, StoryBasicModel storyBasicModel,
								   int videoOriginType, PlayModelProvider playModelProvider) {
		FeedLogger.debug("StoryVideoPlayView", "prepareVideoPlayer enter " + shopId);
		boolean isPackEnabled = StoryDataUtil.isPackEnabled(storyBasicModel);
		// Switched off before the null check, so even a rejected call stops stall counting.
		lagTracking = false;

		if (storyBasicModel == null) {
			FeedLogger.debug("StoryVideoPlayView", "prepareVideoPlayer: mediaUrl = , mExoPlayer = "
					+ player + "," + isPackEnabled);
			return;
		}

		saveStoryInfo(shopId, storyBasicModel, videoOriginType == 0);

		// 有复用的playmodel
		if (playModelProvider != null && StoryConfig.playerReuseEnabled) {
			PlayModel newModel = playModelProvider.providePlayModel();
			if (newModel != null && newModel.getPlayer() != null) {
				// 有盒子复用，就复用盒子
				if (newModel.isReusable()) {
					playModel = newModel;
					FeedLogger.debug("StoryVideoPlayView", "startPlayer enter " +
							newModel.getId() + "," + newModel.isReusable());
					if (playModel.getPlayView() != null) {
						playModel.getPlayView().removeListener();
					}
					setExoPlayer(newModel.getPlayer());
					playModel.setPlayView(this);
					updateVolume();
					player.a(false);
					return;
				}
				// 只复用盒子，其他的新建
				removeListener();
				player = newModel.getPlayer();
				playModel = newModel;
				if (playModel.getPlayView() != null) {
					playModel.getPlayView().removeListener();
				}
				playModel.setPlayView(this);
			}
		}

		if (playModel == null) {
			FeedLogger.debugMessage("StoryVideoPlayView" + "error hapeens");
			return;
		}
		bindPlayModel();
		Uri uri = Uri.parse(storyBasicModel.getContent().getVideo().getVideo_url());
		ExtractorMediaSource videoSource;
		if (videoOriginType != 0) {
			videoSource = new ExtractorMediaSource(uri, cacheDataSourceFactory, extractorsFactory, null, null);
		} else {
			// Local files go through the same open, wrap and close sequence as in startPlayer.
			DataSpec dataSpec = new DataSpec(uri);
			final FileDataSource fileDataSource = new FileDataSource();
			try {
				fileDataSource.open(dataSpec);
			} catch (FileDataSource.FileDataSourceException ex) {
				FeedLogger.error(ex, "Internal Error!!!!");
			}
			DataSource.Factory factory = new DataSource.Factory() {
				@Override
				public DataSource createDataSource() {
					return fileDataSource;
				}
			};
			videoSource = new ExtractorMediaSource(fileDataSource.a(), factory,
					extractorsFactory, null, null);
			try {
				fileDataSource.close();
			} catch (FileDataSource.FileDataSourceException ex) {
				FeedLogger.error(ex, "Internal Error!!!!");
			}
		} // end local video
		setPlayer(null);
		setPlayer(player);
		updateVolume();
		player.b(playerListener);
		player.a(playerListener);
		player.prepare(videoSource);
		player.seekTo(20L);
		player.a(false);
		StoryVideoPlayView oldView = playModel.getPlayView();
		FeedLogger.debug("StoryVideoPlayView", "prepareVideoPlayer 555 " + player.x()
				+ "," + (oldView != null ? oldView.toString() : ""));
	}

	public void removeListener() {
		if (player != null) {
			player.b(playerListener);
		}
	}

	/**
	 * seekPending is set before seekTo, so the next BUFFERING state the listener sees clears the
	 * flag instead of calling onBufferingStart.
	 */
	public void seekToStart() {
		if (player == null) {
			return;
		}
		seekPending = true;
		player.seekTo(0L);
	}

	public void pausePlayer() {
		FeedLogger.debug("StoryVideoPlayView", "risken pausePlayer11 " + videoUrl + "," + sessionId);
		if (player != null) {
			player.a(false);
		}
	}

	public void stopPlayer() {
		FeedLogger.debug("StoryVideoPlayView", "risken stopPlayer22 " + videoUrl + "," + sessionId);
		if (player != null) {
			player.d();
		}
	}

	public void stopPlayerByTag(String tag) {
		FeedLogger.debug("StoryVideoPlayView", "risken stopPlayer33 " + videoUrl + "," + sessionId);
		if (player != null) {
			player.d();
		}
	}

	public PlayModel getPlayModel() {
		return playModel;
	}

	/**
	 * resumeCallback must not be null when hasReused is set and a story was saved. The callback
	 * runs first. Then a model for the saved story id is obtained from ExoPlayerManager, filled
	 * from playState, pointed at this view and reloaded without playing.
	 */
	public void resumeWithCallback(ResumeCallback resumeCallback) {
		if (isHasReused() && playState != null) {
			resumeCallback.onResume();
			setHasReused(false);
			FeedLogger.debug("StoryVideoPlayView", "onPlayerResume");
			PlayModel model = ExoPlayerManager.getInstance().obtainPlayModel(playState.getStoryId());
			model.setVideoUrl(playState.getVideoUrl());
			model.setLocalVideo(playState.isLocalVideo());
			model.setStoryId(playState.getStoryId());
			model.setPackEnabled(playState.isPackEnabled());
			model.setPlayView(this);
			playModel = model;
			reloadPlayer();
		}
	}

	/**
	 * Expects player to be set already, because the listener is handled on the old player before
	 * the model's player replaces it. Whether the video is local comes from the model, which
	 * resumeWithCallback fills from playState.
	 */
	private void reloadPlayer() {
		Uri uri = Uri.parse(playModel.getVideoUrl());
		ExtractorMediaSource videoSource;
		if (!playModel.isLocalVideo()) {
			videoSource = new ExtractorMediaSource(uri, cacheDataSourceFactory, extractorsFactory, null, null);
		} else {
			DataSpec dataSpec = new DataSpec(uri);
			final FileDataSource fileDataSource = new FileDataSource();
			try {
				fileDataSource.open(dataSpec);
			} catch (FileDataSource.FileDataSourceException ex) {
				FeedLogger.error(ex, "Internal Error!!!!");
			}
			DataSource.Factory factory = new DataSource.Factory() {
				@Override
				public DataSource createDataSource() {
					return fileDataSource;
				}
			};
			videoSource = new ExtractorMediaSource(fileDataSource.a(), factory,
					extractorsFactory, null, null);
		}
		player.b(playerListener);
		player = playModel.getPlayer();
		setPlayer(null);
		setPlayer(player);
		updateVolume();
		player.a(playerListener);
		player.prepare(videoSource);
		player.a(false);
	}

	public void resumePlayer() {
		FeedLogger.debug("StoryVideoPlayView", "risken resumePlayer " + videoUrl);
		if (player != null) {
			player.a(true);
		}
	}

	public void setVideoPlayerCallback(VideoPlayerCallback videoPlayerCallback) {
		this.videoPlayerCallback = videoPlayerCallback;
	}

	public void setScale(float scaleX, float scaleY) {
		setScaleX(scaleX);
		setScaleY(scaleY);
	}

	/**
	 * True only when a player exists and its u() is non-null. A null u() is logged.
	 */
	public boolean hasVideoFormat() {
		if (player != null) {
			if (player.u() != null) {
				return true;
			} else {
				FeedLogger.debug("StoryVideoPlayView", "hasVideoFormat creat fails");
			}
		}
		return false;
	}

	public void setRotate(float degree) {
		setRotation(degree);
	}

	public interface ResumeCallback {
		void onResume();
	}

	/**
	 * One instance serves every player this view attaches, and it updates this view's counters and
	 * playbackState through StoryVideoPlayView.this.
	 */
	private Player.EventListener playerListener = new Player.EventListener() {

		@Override
		public void a(boolean isLoading) {
			FeedLogger.debug("StoryVideoPlayView", "risken isLoading " + isLoading);
		}

		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {


			// The shop id and URL are read only for the log line below.
			String newShopId = null;
			String newMediaUrl = "";
			if (playState != null) {
				newShopId = playState.getShopId();
				newMediaUrl = playState.getVideoUrl();
			}


			if (playbackState == Player.STATE_READY) {
				FeedLogger.debug("StoryVideoPlayView", "has prepared");
			}


			FeedLogger.debug("StoryVideoPlayView", "risken onPlayerStateChanged " +
					playWhenReady
					+ "," + StoryVideoPlayView.this.playbackState
					+ "," + newShopId
					+ "," + lagTracking + "，" + playbackState
					+ "," + seekPending + "," + newMediaUrl + "," + sessionId);

			// Example: BUFFERING at 1000 ms adds one lag and opens a span. READY at 1350 ms right
			// after it adds 350 ms to lagDuration and closes the span. A READY that does not
			// follow BUFFERING leaves both counts unchanged.
			if (lagTracking) {
				if (playbackState == Player.STATE_BUFFERING) {
					lagTimes += 1;
					bufferStartTime = System.currentTimeMillis();
				} else if (playbackState == Player.STATE_READY
						&& StoryVideoPlayView.this.playbackState == Player.STATE_BUFFERING) {//卡顿结束
					if (bufferStartTime != 0) {
						long curLagTime = System.currentTimeMillis() - bufferStartTime;
						if (curLagTime > 0) {
							lagDuration += curLagTime;
						}
					}
					bufferStartTime = 0L;
				}

			}

			// When READY directly follows BUFFERING, onReady is sent here. If playWhenReady is
			// also true, the check below sends it a second time for the same event.
			if (playbackState == Player.STATE_READY &&
							StoryVideoPlayView.this.playbackState == Player.STATE_BUFFERING) {
				if (videoPlayerCallback != null) {
					videoPlayerCallback.onReady();
				}
			} else if (playbackState == Player.STATE_BUFFERING) {
				// The first BUFFERING after seekToStart only clears the flag.
				if (seekPending) {
					seekPending = false;
				} else if (videoPlayerCallback != null) {
					videoPlayerCallback.onBufferingStart();
				}
			} else if (playbackState == Player.STATE_IDLE) {
				if (videoPlayerCallback != null) {
					videoPlayerCallback.onIdle();
				}
			}

			if (playWhenReady && playbackState == Player.STATE_READY) {
				if (videoPlayerCallback != null) {
					videoPlayerCallback.onReady();
				}
			}
			// Stored last, so every comparison above still sees the previous state.
			StoryVideoPlayView.this.playbackState = playbackState;
		}

		@Override
		public void onSeekProcessed() {

		}

		@Override
		public void a(int reason) {
		}

		@Override
		public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
		}

		@Override
		public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
		}

		// Extra logging happens only for source errors caused by an HTTP data source exception:
		// the response message for an invalid response code, otherwise the cause. onError is sent
		// for every error type.
		@Override
		public void onPlayerError(ExoPlaybackException error) {

			FeedLogger.error(error, "StoryVideoPlayView" + ": onPlayerError ");
			switch (error.type) {
				case ExoPlaybackException.TYPE_SOURCE:
					if (error.getSourceException() instanceof HttpDataSource.HttpDataSourceException) {
						HttpDataSource.HttpDataSourceException ex =
								(HttpDataSource.HttpDataSourceException) error.getSourceException();
						DataSpec dataSpec = ex.dataSpec;
						if (error.getSourceException() instanceof HttpDataSource.InvalidResponseCodeException) {
							FeedLogger.debug("StoryVideoPlayView", "onPlayerError " + ((HttpDataSource.InvalidResponseCodeException) ex).responseMessage);
						} else {
							FeedLogger.debug("StoryVideoPlayView", "onPlayerError " + error.getCause());
						}
					}
					break;
			}
			if (videoPlayerCallback != null) {
				videoPlayerCallback.onError();
			}
		}

		@Override
		public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
		}

		@Override
		public void c(int repeatMode) {
		}

		@Override
		public void c(boolean shuffleModeEnabled) {
		}
	};


	/**
	 * Implemented by the owner of this view to react to the playback states that playerListener
	 * relays.
	 */
	public interface VideoPlayerCallback {
		void onBufferingStart();

		void onReady();

		void onError();

		void onIdle();
	}
}
