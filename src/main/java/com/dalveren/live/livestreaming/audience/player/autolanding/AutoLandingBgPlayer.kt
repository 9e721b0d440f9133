/*
 * Builds and starts a muted live-room player from preloaded play-list data, held in this
 * singleton. startCreateFirstPlayerTask picks the mix-tab or full-screen play list, caches its
 * params and calls tryCreateFastPlayer, which runs on the background executor when called off the
 * main thread with MmcPlayerConfig disabled. tryCreateFastPlayer makes a LiveRoomPlayerImpl only
 * when none is held, tags it through updatePlayerProperty, prepares and plays it, and schedules
 * tryStopPlayerAndClearSession ten seconds later. The volatile fields are shared by all these
 * paths: canCreateFastPlayer is cleared by the first attempt or by a stop and never set back to
 * true, and every listener nulls mLiveRoomPlayer when the player is detached.
 */
package com.dalveren.live.livestreaming.audience.player.autolanding

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livestreaming.audience.MixTabCacheUtil
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams
import com.dalveren.live.livestreaming.audience.perf.AudiencePerfTracker
import com.dalveren.live.livestreaming.audience.player.PlayerPropertyHelper
import com.dalveren.live.livestreaming.audience.player.datasource.LiveDataSourceFactory
import com.dalveren.live.livestreaming.concurrent.ConcurrentExecutors
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularPlayListMapper
import com.dalveren.live.livestreaming.log.LiveLog
import com.dalveren.live.livestreaming.player.PlayerFlag
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.live.livewrapper.LiveWrapperManager
import com.dalveren.live.livewrapper.abtest.AbTestConfig
import com.dalveren.live.livewrapper.network.preload.PreloadManager
import com.dalveren.live.livewrapper.provider.SZLiveServiceHelper
import com.dalveren.live.livewrapper.utils.PerfLogger
import com.dalveren.live.playerwrapper.LiveRoomPlayerImpl
import com.dalveren.live.playerwrapper.adapter.LiveType
import com.dalveren.live.playerwrapper.interfaces.LiveRoomPlayer
import com.dalveren.live.playerwrapper.interfaces.PlayDataSource
import com.dalveren.live.playerwrapper.interfaces.PlayerListener
import com.dalveren.live.playerwrapper.utils.SurfaceType
import com.dalveren.sz.bizcommon.mixtab.MixTabManager
import com.dalveren.sz.bizcommon.mixtab.MixTabSwitch
import com.dalveren.sz.bizcommon.tracker.TimeTracker
import com.dalveren.sz.player.api.PlayerType
import com.dalveren.video_player.mmcplayer.MmcPlayerConfig
import com.dalveren.video_player.view.SSZPlayerCloudVideoView
import com.dalveren.video_player.view.VideoRenderView
import com.dalveren.videoperf.trace.VTrace
import java.util.HashMap

@Keep
object AutoLandingBgPlayer {
    /**
     * Callers must pass this value to startCreateFirstPlayerTask, or it does nothing.
     */
    private const val VERSION = 1

    /**
     * Volatile because it is written on the calling thread, the background executor, main-handler
     * runnables and listener callbacks.
     */
    @Volatile
    private var mLiveRoomPlayer: LiveRoomPlayer? = null
    /**
     * Starts true and is only ever set to false, so at most one creation attempt gets past the
     * check in tryCreateFastPlayer.
     */
    @Volatile
    private var canCreateFastPlayer = true
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Tags the player with entry-tracking values. IS_FIRST_SESSION, LIVE_ENTRANCE and PAGE_ID go
     * straight to updateProperty, while the other keys go through PlayerPropertyHelper.extend, and
     * the map it returns is filled with the next key's value. A null player returns before any map
     * is built.
     */
    private fun updatePlayerProperty(player: LiveRoomPlayer?, params: AudiencePageParams?, dataSource: PlayDataSource) {
        if (null == player) {
            return
        }
        val bizData1 = HashMap<String, Any>()
        // The value is the time of this call, during player creation.
        bizData1["user_click_time"] = System.currentTimeMillis()
        val bizData2 = PlayerPropertyHelper.extend(
            player,
            LiveRoomPlayer.PropertyKey.USER_CLICK_TIME,
            bizData1
        )
        bizData2["live_is_first_session"] = true
        player.updateProperty(LiveRoomPlayer.PropertyKey.IS_FIRST_SESSION, bizData2)
        val bizData3 = HashMap<String, Any>()
        bizData3["live_entrance"] = "app_auto_streaming"
        player.updateProperty(LiveRoomPlayer.PropertyKey.LIVE_ENTRANCE, bizData3)
        val bizData4 = HashMap<String, Any>()
        bizData4["defaultLiveTab"] = true
        val bizData5 = PlayerPropertyHelper.extend(
            player,
            LiveRoomPlayer.PropertyKey.IS_DEFAULT_LIVE_TAB,
            bizData4
        )
        bizData5["is_full_screen"] = PlayerFlag.IS_FULL_SCREEN.value
        val bizData6 = PlayerPropertyHelper.extend(
            player,
            LiveRoomPlayer.PropertyKey.IS_FULL_SCREEN,
            bizData5
        )
        // Session and room ids fall back to 0L when params is null.
        bizData6["sessionId"] = params?.sessionId ?: 0L
        val bizData7 = PlayerPropertyHelper.extend(
            player,
            LiveRoomPlayer.PropertyKey.SESSION_ID,
            bizData6
        )
        bizData7["roomId"] = params?.roomId ?: 0L
        val bizData8 = PlayerPropertyHelper.extend(
            player,
            LiveRoomPlayer.PropertyKey.ROOM_ID,
            bizData7
        )
        bizData8["bizId"] = 2100
        bizData8["sceneId"] = 1
        val bizData9 = PlayerPropertyHelper.extend(
            player,
            LiveRoomPlayer.PropertyKey.BIZ_SCENE_ID,
            bizData8
        )
        bizData9["liveType"] = LiveType.Audience.value
        val bizData10 = PlayerPropertyHelper.extend(
            player,
            LiveRoomPlayer.PropertyKey.LIVE_TYPE,
            bizData9
        )
        // Uses the same MixTabSwitch that selects the play list in startCreateFirstPlayerTask, so
        // the page id matches the list the player came from.
        bizData10["live_page_id"] =
            if (MixTabSwitch.isEnabled()) "20003" else "20001"
        player.updateProperty(LiveRoomPlayer.PropertyKey.PAGE_ID, bizData10)
    }


    /**
     * Every early return ends the trace begun here; when the flag is already false, the trace is
     * ended after the if block.
     */
    private fun tryCreateFastPlayer(ctxId: String?, params: AudiencePageParams?) {
        VTrace.begin("ls.autoLanding.otel", "AutoLandingBgPlayer:tryCreateFastPlayer", null, true)
        if (canCreateFastPlayer) {
            // The flag is cleared before validation, so a failed check below also blocks any later
            // attempt.
            canCreateFastPlayer = false
            //check session and ctxId is valid
            if (ctxId == null || params == null || !ContextUtils.isValidSession(ctxId, params)) {
                VTrace.end("ls.autoLanding.otel", null, true)
                return
            } else {
                TimeTracker.markSessionTime(params.sessionId, "first_player_create_task_time")
            }
            // A restored app state stops creation, matching the same check in
            // startCreateFirstPlayerTask.
            if (SZLiveServiceHelper.isAppRestartWithSavedInstanceState()) {
                VTrace.end("ls.autoLanding.otel", null, true)
                return
            }
            val app = LiveWrapperManager.getContext()
            if (null == app) {
                VTrace.end("ls.autoLanding.otel", null, true)
                return
            }
            // If a player is already held, nothing new is built.
            if (null != mLiveRoomPlayer) {
                VTrace.end("ls.autoLanding.otel", null, true)
                return
            }
            // The image loader is initialised only if no instance exists yet.
            if (ImageLoaderProvider.getImageLoaderOrNull() == null) {
                ImageLoaderProvider.init(app)
            }
            // The session entity comes from the params cached by startCreateFirstPlayerTask;
            // without it there is nothing to play.
            val sessionEntity = MixTabCacheUtil.getCache(params.sessionId).getSessionEntity(true, false)
            if (sessionEntity == null) {
                VTrace.end("ls.autoLanding.otel", null, true)
                return
            }
            if (MixTabManager.getInstance().isPerfTrackEnabled()) {
                AudiencePerfTracker.start(app)
            }
            val playParams = HashMap<String, Any>()
            // The data source is built muted.
            playParams["mute"] = true
            val curPlayDataSource =
                LiveDataSourceFactory().create(sessionEntity, playParams)

            val context = app.applicationContext
            // The application context outlives any activity the player might otherwise keep alive.
            mLiveRoomPlayer = LiveRoomPlayerImpl(context)
            // Autoplay is off, so playback starts only through the explicit play() calls below.
            mLiveRoomPlayer?.setAutoPlay(false)
            mLiveRoomPlayer?.setDataSource(curPlayDataSource)
            updatePlayerProperty(
                mLiveRoomPlayer,
                params,
                curPlayDataSource
            )
            TimeTracker.markSessionTime(params.sessionId, "first_player_start_time")
            //适当降低线程优先级
            var originPriority = 0
            var startPriority = 0

            // Prepares the player with NullRenderTargetListener, so no view is supplied yet.
            // Unless the delay flag is on, it then posts a task that swaps in ResumePlayListener
            // and plays. With the flag on, the player is left prepared but not started here.
            fun startPlay() {
                TimeTracker.markTime("first_player_prepare_time")
                PerfLogger.start("prepare")
                mLiveRoomPlayer?.setPlayerListener(NullRenderTargetListener())
                VTrace.begin("ls.autoLanding.otel", "AutoLandingBgPlayer:prepare", null, true)
                mLiveRoomPlayer?.prepare()
                VTrace.end("ls.autoLanding.otel", null, true)
                PerfLogger.end()
                var isDelayStartPlay = false
                try {
                    // Any error while reading the config counts as no delay.
                    val abTestConfig = AbTestConfig.getConfig()?.t("delayStartPlayEnable")
                    isDelayStartPlay = abTestConfig != null && abTestConfig.b()
                } catch (e: Throwable) {
                    isDelayStartPlay = false
                }
                if (!isDelayStartPlay) {
                    // postAtFrontOfQueue makes the play task run before other pending main-thread
                    // messages.
                    mainHandler.postAtFrontOfQueue {
                        mLiveRoomPlayer?.setPlayerListener(ResumePlayListener(app))
                        PerfLogger.start("resumePlay")
                        VTrace.begin("ls.autoLanding.otel", "AutoLandingBgPlayer:play", null, true)
                        mLiveRoomPlayer?.play()
                        VTrace.end("ls.autoLanding.otel", null, true)
                        PerfLogger.end()
                    }
                }
            }

            if (AbTestConfig.isFastPlayEnabled()) {
                try {
                    originPriority = Process.getThreadPriority(Process.myTid())
                    // myPid names the process's main thread, and +1 raises the niceness, which
                    // lowers the priority: a main thread at 0 gives this thread 1 while it
                    // prepares.
                    startPriority = Process.getThreadPriority(Process.myPid()) + 1

                    try {
                        Process.setThreadPriority(Process.myTid(), startPriority)
                    } catch (e: Throwable) {
                    }
                } catch (e: Throwable) {
                }

                startPlay()
            } else {
                // Without fast play, the player is started directly with StartPlayListener and no
                // separate prepare step.
                mLiveRoomPlayer?.setPlayerListener(StartPlayListener(app))
                PerfLogger.start("startPlay")
                mLiveRoomPlayer?.play()
                PerfLogger.end()
            }

            if (AbTestConfig.isFastPlayEnabled()) {
                try {
                    // The original priority is restored only if the thread is still at
                    // startPriority, so a change made meanwhile is kept.
                    if (startPriority == Process.getThreadPriority(Process.myTid())) {
                        Process.setThreadPriority(Process.myTid(), originPriority)
                    }
                } catch (e: Throwable) {
                }
            }

            // release the player if it is still held after 10 seconds
            mainHandler.postDelayed({
                // Runs even after a successful start; if a listener has already detached the
                // player, only the flag is cleared.
                tryStopPlayerAndClearSession()
            }, 10000L)
        }
        VTrace.end("ls.autoLanding.otel", null, true)
    }

    /**
     * Entry point: needs a matching version and a fresh launch, and builds the player at most
     * through one call that finds canCreateFastPlayer still true.
     */
    fun startCreateFirstPlayerTask(version: Int) {
        VTrace.begin("ls.autoLanding.otel", "AutoLandingBgPlayer:startCreateFirstPlayerTask", null, true)
        PerfLogger.start("startCreateFirstPlayerTask")
        // Returns without touching canCreateFastPlayer, so a later call with valid conditions can
        // still proceed.
        if (version != VERSION || SZLiveServiceHelper.isAppRestartWithSavedInstanceState()) {
            PerfLogger.end()
            VTrace.end("ls.autoLanding.otel", null, true)
            return
        }
        var isSuccess = false
        try {
            // Pairs the play list's ctx_id with page params mapped from the same list; null when
            // no list was preloaded.
            val data: Pair<String, AudiencePageParams>? = if (MixTabSwitch.isEnabled()) {
                val entity = PreloadManager.getMixTabPlayList()
                entity?.run {
                    return@run Pair(this.ctx_id, PopularPlayListMapper.fromMixTab(this))
                }
            } else {
                PreloadManager.getFullScreenPlayList()?.run {
                    return@run Pair(this.ctx_id, PopularPlayListMapper.fromFullScreen(this, null))
                }
            }
            // When an earlier attempt has already consumed the flag, it returns before saving
            // params.
            if (!canCreateFastPlayer) {
                PerfLogger.end()
                VTrace.end("ls.autoLanding.otel", null, true)
                return
            }
            // Missing data or an empty ctx_id disables all further attempts.
            if (null == data || TextUtils.isEmpty(data.first)) {
                canCreateFastPlayer = false
                PerfLogger.end()
                VTrace.end("ls.autoLanding.otel", null, true)
                return
            }
            // tryCreateFastPlayer reads these params back through MixTabCacheUtil.getCache, so
            // they must be saved before it runs.
            MixTabCacheUtil.saveParams(data.second)
            PerfLogger.start("tryCreateFastPlayer")
            // off the main thread the player is created on the background executor
            if (!MmcPlayerConfig.isEnabled && Looper.myLooper() != Looper.getMainLooper()) {
                // Errors thrown inside the queued task are not caught by this try block; isSuccess
                // is set once the task is queued.
                ConcurrentExecutors.execute(
                    ConcurrentExecutors.getBackgroundExecutor(),
                    Runnable { tryCreateFastPlayer(data.first, data.second) }
                )
            } else {
                tryCreateFastPlayer(data.first, data.second)
            }
            PerfLogger.end()
            isSuccess = true
        } catch (e: Throwable) {
            LiveLog.e(e, "FirstAutoPlayer&requestSuccessCallback error")
        }
        if (!isSuccess) {
            // Any throwable above stops and drops a held player and blocks further attempts.
            tryStopPlayerAndClearSession()
        }
        PerfLogger.end()
        VTrace.end("ls.autoLanding.otel", null, true)
    }

    /**
     * Stops, destroys and drops the held player and clears the creation flag; with no player held,
     * only the flag is cleared.
     */
    fun tryStopPlayerAndClearSession() {
        canCreateFastPlayer = false
        mLiveRoomPlayer?.stop(false)
        mLiveRoomPlayer?.destroy()
        mLiveRoomPlayer = null
    }

    /**
     * Supplies the render view once playback starts from the posted play task: the SHOPEE player
     * type gets an SSZPlayerCloudVideoView, and every other type a VideoRenderView.
     */
    class ResumePlayListener(private val context: Context) : PlayerListener {
        override fun getPlayerRenderTargetView(type: PlayerType): View {
            var liveRenderTargetView: View?
            val finalRenderTypeSurfaceView = SurfaceType.SURFACE_VIEW
            liveRenderTargetView = if (type == PlayerType.SHOPEE) {
                SSZPlayerCloudVideoView(context, null)
            } else if (finalRenderTypeSurfaceView == SurfaceType.SURFACE_VIEW) {
                VideoRenderView(context, null, 0, 4)
            } else {
                VideoRenderView(
                    context,
                    null,
                    0,
                    2
                )
            }
            return liveRenderTargetView
        }

        override fun onPlayerDetached(detachLiveRoomPlayer: LiveRoomPlayer) {
            // Clearing the shared reference means later tryStopPlayerAndClearSession calls do not
            // stop or destroy this player.
            mLiveRoomPlayer = null
        }
    }

    /**
     * Returns the same views as ResumePlayListener and is used when fast play is off.
     */
    class StartPlayListener(private val context: Context) : PlayerListener {
        override fun getPlayerRenderTargetView(type: PlayerType): View {
            var liveRenderTargetView: View?
            val finalRenderTypeSurfaceView = SurfaceType.SURFACE_VIEW
            liveRenderTargetView = if (type == PlayerType.SHOPEE) {
                SSZPlayerCloudVideoView(context, null)
            } else if (finalRenderTypeSurfaceView == SurfaceType.SURFACE_VIEW) {
                VideoRenderView(context, null, 0, 4)
            } else {
                VideoRenderView(
                    context,
                    null,
                    0,
                    2
                )
            }
            return liveRenderTargetView
        }

        override fun onPlayerDetached(detachLiveRoomPlayer: LiveRoomPlayer) {
            mLiveRoomPlayer = null
        }
    }

    /**
     * Supplies no render view, which is used while the player prepares.
     */
    class NullRenderTargetListener : PlayerListener {
        override fun getPlayerRenderTargetView(type: PlayerType): View? {
            return null
        }

        override fun onPlayerDetached(detachLiveRoomPlayer: LiveRoomPlayer) {
            // Detaching during prepare also clears the shared reference.
            mLiveRoomPlayer = null
        }
    }
}
