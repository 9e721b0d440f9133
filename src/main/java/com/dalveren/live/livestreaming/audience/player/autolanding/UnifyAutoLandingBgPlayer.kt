/*
 * Creates one muted live player ahead of time from a preloaded session, starts it, and tears it
 * down about ten seconds later. startCreateFirstPlayerTask is the entry point: it either runs
 * tryCreateFastPlayer on the current thread or queues work on a background pool, and it clears the
 * player if that step throws. tryCreateFastPlayer passes a one-shot gate, builds and tags the
 * player, then either prepares it and posts play() to the main thread or plays at once.
 * mLiveRoomPlayer is shared with the listeners, which null it on detach.
 */
package com.dalveren.live.livestreaming.audience.player.autolanding

import android.os.Handler
import android.os.Looper
import android.os.Process
import androidx.annotation.Keep
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livestreaming.audience.entity.join.PreloadSuccessSessionEntity
import com.dalveren.live.livestreaming.audience.perf.LivePerfTracker
import com.dalveren.live.livestreaming.audience.player.PlayerPropertyUtils
import com.dalveren.live.livestreaming.audience.player.datasource.LivePlayerDataSource
import com.dalveren.live.livestreaming.concurrent.LiveThreadPool
import com.dalveren.live.livestreaming.log.LiveLogger
import com.dalveren.live.livestreaming.player.ScreenMode
import com.dalveren.live.livewrapper.LiveWrapperManager
import com.dalveren.live.livewrapper.abtest.AbTestConfig
import com.dalveren.live.livewrapper.network.preload.FullScreenPreloadTabItem
import com.dalveren.live.livewrapper.provider.SZLiveServiceHelper
import com.dalveren.live.livewrapper.utils.TraceSectionUtils
import com.dalveren.live.playerwrapper.LiveRoomPlayerImpl
import com.dalveren.live.playerwrapper.adapter.LiveType
import com.dalveren.live.playerwrapper.interfaces.LiveRoomPlayer
import com.dalveren.sz.bizcommon.mixtab.MixTabManager
import com.dalveren.sz.bizcommon.mixtab.livedata.LiveDataDTO
import com.dalveren.sz.bizcommon.tracker.SZTimeConsumingMonitorHelper
import com.dalveren.video_player.mmcplayer.BuildConfig
import com.dalveren.videoperf.trace.VTrace

/**
 * 使用预加载会话在后台创建直播播放器并提前起播
 *
 * 流程：
 * 1、从预加载数据中取出会话；
 *
 * 2、使用预加载会话实例化一个 [LiveRoomPlayer]（应用 [LivePlayerDataSource] 根据会话
 *    返回的配置）；
 *
 * 3、使用 [LiveRoomPlayer.prepare] 和 [LiveRoomPlayer.play]
 *    开始播放流；
 *
 * 4、约 10s 后停止并销毁运行中的 [LiveRoomPlayer]。
 */
@Keep
internal object UnifyAutoLandingBgPlayer {

    /**
     * Written from the creating thread, the main thread and the listeners' detach callbacks, hence
     * volatile; null means no player is held.
     */
    @Volatile
    @JvmField
    internal var mLiveRoomPlayer : LiveRoomPlayer? = null

    /**
     * One-shot gate: the first attempt and the teardown both set it to false, and nothing here
     * sets it back to true.
     */
    @Volatile
    private var canCreateFastPlayer = true

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Every return path must close the VTrace section opened on the next line, which is why each
     * early exit calls VTrace.end first.
     */
    fun tryCreateFastPlayer(liveDataDTO: LiveDataDTO) {
        VTrace.begin("ls.autoLanding.otel", "UnifyAutoLandingBgPlayer:tryCreateFastPlayer", null, true)
        if (!canCreateFastPlayer) {
            VTrace.end("ls.autoLanding.otel", null, true)
            return
        }

        // 只尝试创建一次
        canCreateFastPlayer = false

        SZTimeConsumingMonitorHelper.onEvent("first_player_create_task_time")
        if (SZLiveServiceHelper.isAppRestartWithSavedInstanceState()) {
            VTrace.end("ls.autoLanding.otel", null, true)
            return
        }

        val context = LiveWrapperManager.getContext()
        if (context == null) {
            VTrace.end("ls.autoLanding.otel", null, true)
            return
        }

        if (mLiveRoomPlayer != null) {
            VTrace.end("ls.autoLanding.otel", null, true)
            return
        }

        TraceSectionUtils.beginSection("UnifyAutoLandingBgPlayer:tryCreateFastPlayer")

        // 未初始化时先初始化
        if (ImageLoaderProvider.getImageLoader() == null) {
            ImageLoaderProvider.initialize(context)
        }

        if (MixTabManager.getInstance().isEnabled()) {
            LivePerfTracker.initialize(context)
        }
        // The cast assumes the preloaded data is a FullScreenPreloadTabItem; any other type throws
        // ClassCastException, which startCreateFirstPlayerTask catches when this runs on its
        // thread.
        val session = LivePlayerDataSource.buildSessionEntity(liveDataDTO.data as FullScreenPreloadTabItem)

        // ====== 创建播放器 ======

        val extendedLiveRoomPlayerConfig = hashMapOf<String, Any>("mute" to true)
        val config = LivePlayerDataSource().buildPlayerConfig(session, extendedLiveRoomPlayerConfig)
        mLiveRoomPlayer = LiveRoomPlayerImpl(context.applicationContext)
        // Autoplay is switched off so playback starts only through the explicit play() calls
        // below.
        mLiveRoomPlayer?.setAutoPlay(false)
        mLiveRoomPlayer?.setConfig(config)

        updatePlayerProperty(mLiveRoomPlayer, session)

        SZTimeConsumingMonitorHelper.onEvent("first_player_start_time")

        // 临时提高当前线程优先级，结束后恢复
        var originalTid = 0
        var tid = 0
        if (AbTestConfig.isFastPlayerPrepareEnabled()) {
            try {
                originalTid = Process.getThreadPriority(Process.myTid())
                tid = Process.getThreadPriority(Process.myPid())
                tid += 1
                try {
                    Process.setThreadPriority(Process.myTid(), tid)
                } catch (throwable: Throwable) {
                }
            } catch (throwable: Throwable) {
            }

            // During prepare the player gets a listener with no render view; a view-providing
            // listener is attached only right before play().
            mLiveRoomPlayer?.setListener(DetachOnlyPlayerListener())

            SZTimeConsumingMonitorHelper.onEvent("first_player_prepare_time")
            VTrace.begin("ls.autoLanding.otel", "UnifyAutoLandingBgPlayer:prepare", null, true)
            mLiveRoomPlayer?.prepare()
            VTrace.end("ls.autoLanding.otel", null, true)

            // Any failure reading the remote config leaves this false, which means play() is
            // posted now. When it is true, the player is only prepared here and nothing in this
            // object starts it.
            var delayStartPlayEnable = false
            try {
                delayStartPlayEnable = AbTestConfig.getFastPlayerConfig()?.t("delayStartPlayEnable")?.b() ?: false
            } catch (throwable: Throwable) {
            }
            if (!delayStartPlayEnable) {
                // Posted at the front of the main queue so play() runs as soon as the main thread
                // is free. The null-safe calls do nothing if the player was detached or torn down
                // first.
                mainHandler.postAtFrontOfQueue {
                    mLiveRoomPlayer?.setListener(FastPlayerContextListener(context))
                    VTrace.begin("ls.autoLanding.otel", "UnifyAutoLandingBgPlayer:play", null, true)
                    mLiveRoomPlayer?.play()
                    VTrace.end("ls.autoLanding.otel", null, true)
                }
            }
        } else {
            // Without fast prepare, no prepare() is called here and play() runs directly on the
            // creating thread.
            mLiveRoomPlayer?.setListener(PlayContextListener(context))
            VTrace.begin("ls.autoLanding.otel", "UnifyAutoLandingBgPlayer:play", null, true)
            mLiveRoomPlayer?.play()
            VTrace.end("ls.autoLanding.otel", null, true)
        }

        if (AbTestConfig.isFastPlayerPrepareEnabled()) {
            try {
                // The priority is restored only if it still equals the value set above, so a
                // change made elsewhere during prepare is not overwritten. In the example, 1 goes
                // back to 10.
                if (tid == Process.getThreadPriority(Process.myTid())) {
                    Process.setThreadPriority(Process.myTid(), originalTid)
                }
            } catch (throwable: Throwable) {
            }
        }

        // 约 10s 后停止并销毁播放器
        mainHandler.postDelayed({
            tryStopPlayerAndClearSession()
        }, 10 * 1000L)

        TraceSectionUtils.endSection()

        VTrace.end("ls.autoLanding.otel", null, true)
    }

    /**
     * Stops before destroying, then drops the reference. Each call is null-safe, so this does
     * nothing once a listener or an earlier run has cleared mLiveRoomPlayer, and it keeps the gate
     * closed.
     */
    private fun tryStopPlayerAndClearSession() {
        canCreateFastPlayer = false
        mLiveRoomPlayer?.stop(false)
        mLiveRoomPlayer?.destroy()
        mLiveRoomPlayer = null
    }

    /**
     * 更新播放器相关字段
     * [LiveRoomPlayer]
     */
    private fun updatePlayerProperty(
        player: LiveRoomPlayer?,
        session: PreloadSuccessSessionEntity,
    ) {
        if (player == null) return
        // Each applyProperty result gets the key for the next property and is passed into the next
        // call. USER_CLICK_TIME feeds IS_FIRST_SESSION, and IS_DEFAULT_LIVE_TAB feeds
        // IS_FULL_SCREEN, then SESSION_ID, ROOM_ID, BIZ_SCENE_ID and finally LIVE_TYPE.
        val firstSessionProperty = PlayerPropertyUtils.applyProperty(
            player,
            LiveRoomPlayer.Property.USER_CLICK_TIME,
            hashMapOf<String, Any>("user_click_time" to System.currentTimeMillis()),
        )
        firstSessionProperty["live_is_first_session"] = true
        player.setProperty(LiveRoomPlayer.Property.IS_FIRST_SESSION, firstSessionProperty)
        player.setProperty(
            LiveRoomPlayer.Property.LIVE_ENTRANCE,
            hashMapOf<String, Any>("live_entrance" to "app_auto_streaming"),
        )
        val fullScreenProperty = PlayerPropertyUtils.applyProperty(
            player,
            LiveRoomPlayer.Property.IS_DEFAULT_LIVE_TAB,
            hashMapOf<String, Any>("defaultLiveTab" to true),
        )
        fullScreenProperty["is_full_screen"] = ScreenMode.IS_FULL_SCREEN.value
        val sessionIdProperty = PlayerPropertyUtils.applyProperty(
            player,
            LiveRoomPlayer.Property.IS_FULL_SCREEN,
            fullScreenProperty,
        )
        // A missing session or id falls back to 0L, so the property is still sent.
        sessionIdProperty["sessionId"] = session.session?.session_id ?: 0L
        val roomIdProperty = PlayerPropertyUtils.applyProperty(
            player,
            LiveRoomPlayer.Property.SESSION_ID,
            sessionIdProperty,
        )
        roomIdProperty["roomId"] = session.session?.room_id ?: 0L
        val bizSceneProperty = PlayerPropertyUtils.applyProperty(
            player,
            LiveRoomPlayer.Property.ROOM_ID,
            roomIdProperty,
        )
        bizSceneProperty["bizId"] = 2100
        bizSceneProperty["sceneId"] = 1
        val liveTypeProperty = PlayerPropertyUtils.applyProperty(
            player,
            LiveRoomPlayer.Property.BIZ_SCENE_ID,
            bizSceneProperty,
        )
        liveTypeProperty["liveType"] = LiveType.Audience.value
        player.setProperty(LiveRoomPlayer.Property.LIVE_TYPE, liveTypeProperty)
        player.setProperty(
            LiveRoomPlayer.Property.PAGE_ID,
            hashMapOf<String, Any>("live_page_id" to "20003"),
        )
    }

    /**
     * createPlayerSuccess turns true once creation has run or been queued without throwing. Only
     * failures thrown on this thread are caught, logged and followed by
     * tryStopPlayerAndClearSession; an exception inside the pooled task does not reach this catch.
     */
    fun startCreateFirstPlayerTask(liveDataDTO: LiveDataDTO) {
        VTrace.begin("ls.autoLanding.otel", "UnifyAutoLandingBgPlayer:startCreateFirstPlayerTask", null, true)

        var createPlayerSuccess = false
        try {
            System.currentTimeMillis()
            if (!BuildConfig.FAST_PLAYER_ENABLE && Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main thread, hand creation to the background pool unless `FAST_PLAYER_ENABLE=true`.
                val createFirstPlayerTask: CreateFirstPlayerTask = CreateFirstPlayerTask(liveDataDTO)
                LiveThreadPool.execute(LiveThreadPool.getBackgroundPool(), createFirstPlayerTask)
            } else {
                tryCreateFastPlayer(liveDataDTO)
            }
            createPlayerSuccess = true
        } catch (throwable: Throwable) {
            LiveLogger.error(throwable, "UnifyAutoLandingBgPlayer create error")
        }
        if (!createPlayerSuccess) {
            tryStopPlayerAndClearSession()
        }

        VTrace.end("ls.autoLanding.otel", null, true)
    }
}
