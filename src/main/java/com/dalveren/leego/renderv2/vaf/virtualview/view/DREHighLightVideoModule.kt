/*
 * Controls highlight video playback for one page. It subscribes to "pageDestroy", "playVideo" and
 * "stopVideo" notifications from VVNotifyCenter when it is built. Matching requests run on the
 * main looper, where they fade in and start, or fade out and stop, every collected DREVideoImpl
 * whose model id matches. Videos join through collect, which hides them and makes this module
 * their status listener. Player callbacks become emitted events: 34 on error or timeout, 35 on
 * start, 36 on completion. A start is reported only after a 250 ms delay kept in
 * pendingStartCallbacks, so a stop or remove inside that window cancels it; release destroys the
 * players and unregisters the listeners.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.os.TraceCompat
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ExceptionReporter
import com.dalveren.leego.render.common.IVVCallback
import com.dalveren.leego.render.common.VVNotifyCenter
import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv2.vaf.virtualview.event.EventData
import com.dalveren.leego.renderv2.vaf.virtualview.view.video.DREStatusListener
import com.dalveren.leego.renderv2.vaf.virtualview.view.video.DREVideoImpl
import com.dalveren.leego.renderv2.vaf.virtualview.view.video.VideoInfo
import org.json.JSONObject

/**
 * pageId filters the playVideo and stopVideo notifications; context supplies the notify center,
 * the exception callback and, through the run blocks, the exception handling for play, stop and
 * release.
 */
class DREHighLightVideoModule(val pageId: Long, val context: VafContext) :
    DREStatusListener {
    /**
     * Filled only by collect, which skips duplicates. Lookups are linear scans, and every entry
     * whose model id matches is acted on.
     */
    var allVideoList: MutableList<DREVideoImpl> = mutableListOf()
    /**
     * Main-looper handler that receives the deferred play and stop requests and the
     * status-callback work.
     */
    var handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Id whose start was last reported after the 250 ms delay. It is reset to "" when that video
     * is stopped, removed, errors or times out.
     */
    var onStartCallbackLastVideoId: String = ""
    var onStartCallbackLastTime: Long = 0
    /**
     * Maps a video id to its pending delayed start runnable. Every access synchronizes on the map
     * itself. The key is nullable because remove passes videoModel?.videoId.
     */
    private val pendingStartCallbacks = mutableMapOf<String?, Runnable>()

    var stopVideoVVICallback: IVVCallback? = null
    var pageDestroyVVICallback: IVVCallback? = null
    var playVideoVVICallback: IVVCallback? = null


    /**
     * Listeners are attached during construction and stay attached until release calls
     * unRegisterEventManager.
     */
    init {
        registerListeners()
    }

    private fun registerListeners() {
        val vVNotifyCenter = context.getService(
            VVNotifyCenter::class.java
        )
        pageDestroyVVICallback = object : IVVCallback {
            override fun call(vararg params: Any?): Any? {
                try {
                    // Removes the controller for whatever page id arrives, not only this module's
                    // pageId. A missing or non-numeric first param is ignored or caught below.
                    if (params[0] is Number) {
                        DRESearchResultPlayingControllerConfig.removeDREHighLightVideoModuleController((params[0] as Number).toLong())
                    }
                } catch (e: Throwable) {
                    DRERenderSDK.INSTANCE.exceptionCallback?.let {
                        ExceptionReporter.report(
                            "DREViewAbilityOfDreSearchResultModule#pageDestroyVVICallback",
                            e,
                            it
                        )
                    }
                }
                return null
            }
        }
        vVNotifyCenter.addEventListener("pageDestroy", pageDestroyVVICallback)

        playVideoVVICallback = object : IVVCallback {
            // This dedupe state belongs to the play callback alone, so a stop for the same id is
            // never suppressed by a recent play.
            var lastVideoId: String = ""
            var lastVideoIdTime: Long = 0

            override fun call(vararg params: Any?): Any? {
                try {
                    // Expects (page id, JSON string); other shapes are ignored. Malformed JSON
                    // throws JSONException, which the catch below reports.
                    if (params[0] is Number && params[1] is String) {
                        val id = (params[0] as Number).toLong()
                        if (id == pageId) {
                            val value = params[1] as String
                            val jsonObject = JSONObject(value)
                            val videoId = jsonObject.optString("videoId")
                            // Ignore repeated requests for the same video within 100 ms
                            if (!TextUtils.equals(lastVideoId, videoId) || (TextUtils.equals(
                                    lastVideoId,
                                    videoId
                                ) && (System.currentTimeMillis() - lastVideoIdTime) > 100)
                            ) {
                                // Example: play "a" at t=1000 is posted. Play "a" at t=1050 is
                                // dropped because 50 ≤ 100. Play "a" at t=1101 is posted because
                                // 101 > 100. Play "b" is posted at any time.
                                lastVideoId = videoId
                                lastVideoIdTime = System.currentTimeMillis()
                                // Defers playVideo to the main looper instead of running it inside
                                // the notification call. If handler is null, the request is
                                // silently dropped.
                                handler?.post {
                                    playVideo(videoId)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    DRERenderSDK.INSTANCE.exceptionCallback?.let {
                        ExceptionReporter.report(
                            "DREViewAbilityOfDreSearchResultModule#playVideoVVICallback",
                            e,
                            it
                        )
                    }
                }
                return null
            }
        }
        vVNotifyCenter.addEventListener("playVideo", playVideoVVICallback)
        // Mirrors the play callback, with its own dedupe state and a post of stopVideo instead.
        stopVideoVVICallback = object : IVVCallback {
            var lastVideoId: String = ""
            var lastVideoIdTime: Long = 0

            override fun call(vararg params: Any?): Any? {
                try {
                    if (params[0] is Number && params[1] is String) {
                        val id = (params[0] as Number).toLong()
                        if (id == pageId) {
                            val value = params[1] as String
                            val jsonObject = JSONObject(value)
                            val videoId = jsonObject.optString("videoId")
                            // Ignore repeated requests for the same video within 100 ms
                            if (!TextUtils.equals(lastVideoId, videoId) || (TextUtils.equals(
                                    lastVideoId,
                                    videoId
                                ) && (System.currentTimeMillis() - lastVideoIdTime) > 100)
                            ) {
                                lastVideoId = videoId
                                lastVideoIdTime = System.currentTimeMillis()
                                handler?.post {
                                    stopVideo(videoId)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    DRERenderSDK.INSTANCE.exceptionCallback?.let {
                        ExceptionReporter.report(
                            "DREViewAbilityOfDreSearchResultModule#stopVideoVVICallback",
                            e,
                            it
                        )
                    }
                }
                return null
            }
        }
        vVNotifyCenter.addEventListener("stopVideo", stopVideoVVICallback)
    }

    /**
     * Emits through the event manager of the context passed by the player callback, not the
     * module's own field. With a null context nothing is emitted. videoId is added only when info
     * is non-null.
     */
    private fun sendEvent(eventType: Int, context: VafContext?, base: DREViewBase?, info: VideoInfo?) {
        val data = EventData.obtainData(context, base)
        info?.let {
            data.paramMap.put("videoId", info.videoId)
        }
        context?.eventManager?.emitEvent(eventType, data)
    }


    /**
     * Detaches each of the three listeners that registerListeners created, skipping any that is
     * null.
     */
    private fun unRegisterEventManager() {
        context.getService(
            VVNotifyCenter::class.java
        ).let {
            pageDestroyVVICallback?.let { callback ->
                it.removeEventListener("pageDestroy", callback)
            }
            playVideoVVICallback?.let { callback ->
                it.removeEventListener("playVideo", callback)
            }
            stopVideoVVICallback?.let { callback ->
                it.removeEventListener("stopVideo", callback)
            }

        }
    }

    /**
     * Alpha 0 keeps the view invisible until playVideo fades it in. Collecting the same instance
     * again is a no-op, so its listener is not set twice.
     */
    fun collect(video: DREVideoImpl) {
        if (!allVideoList.contains(video)) {
            video.alpha = 0f
            video.setStatusListener(this)
            allVideoList.add(video)
        }
    }


    /**
     * A null videoId does nothing. Each match fades to alpha 1 over 2000 ms and starts at once, so
     * playback begins while the view is still fading in. Exceptions go to the context's
     * exceptionCallback.
     */
    fun playVideo(videoId: String?) {

        context.run {
            try {
                TraceCompat.beginSection("DRE-playVideo")
                videoId?.let { videoId2 ->
                    for (video in allVideoList) {
                        if (TextUtils.equals(
                                videoId2,
                                video.videoModel?.videoId
                            )
                        ) {
                            video.animate()?.alpha(1f)?.setDuration(2000)
                                ?.setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {}
                                })
                            video.start()
                        }
                    }
                }
                TraceCompat.endSection()
            } catch (e: Exception) {
                exceptionCallback.onException(e)
            }
        }


    }

    /**
     * Players are destroyed only when handler is non-null, while unregistering always runs.
     * allVideoList keeps its entries.
     */
    fun release() {
        context.run {
            try {
                handler?.let {
                    for (video in allVideoList) {
                        video.destroyVideoPlayer()
                    }
                }
                unRegisterEventManager()
            } catch (e: Exception) {
                exceptionCallback.onException(e)
            }
        }

    }


    /**
     * Cancels any pending start for this video so no event 35 fires after removal. It also clears
     * the last-started id if it matches, then stops the player.
     */
    fun remove(video: DREVideoImpl) {
        allVideoList.remove(video)
        if (TextUtils.equals(video.videoModel?.videoId, onStartCallbackLastVideoId)) {
            onStartCallbackLastVideoId = ""
        }
        // The map entry is removed under the lock. The returned runnable is then cancelled on the
        // handler outside it.
        synchronized(pendingStartCallbacks) {
            pendingStartCallbacks.remove(video.videoModel?.videoId)
        }?.let { handler?.removeCallbacks(it) }
        video.stop()
    }

    /**
     * For each match: fade to alpha 0 over 2000 ms, clear the last-started id if it matches,
     * cancel the pending start, then stop. The stop is immediate, not delayed until the fade ends.
     */
    fun stopVideo(videoId: String?) {
        context.run {
            try {
                TraceCompat.beginSection("DRE-stopVideo")
                videoId?.let { videoId2 ->
                    for (video in allVideoList) {
                        if (TextUtils.equals(
                                videoId2,
                                video.videoModel?.videoId
                            )
                        ) {
                            video.animate()?.alpha(0f)?.setDuration(2000)
                                ?.setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {}
                                })
                            if (TextUtils.equals(videoId2, onStartCallbackLastVideoId)) {
                                onStartCallbackLastVideoId = ""
                            }
                            synchronized(pendingStartCallbacks) {
                                pendingStartCallbacks.remove(videoId2)
                            }?.let { handler?.removeCallbacks(it) }
                            video.stop()
                        }
                    }
                }
                TraceCompat.endSection()
            } catch (e: Exception) {
                exceptionCallback.onException(e)
            }
        }

    }

    /**
     * Posted in this order, stopVideo fades out and stops the finished video before event 36 is
     * emitted.
     */
    override fun onComplete(info: VideoInfo?, context: VafContext?, base: DREViewBase?) {
        handler?.post {
            stopVideo(info?.videoId)
            sendEvent(36, context, base, info)
        }
    }

    /**
     * Error only clears the last-started record and emits event 34. The video is neither stopped
     * nor faded out.
     */
    override fun onError(info: VideoInfo?, context: VafContext?, base: DREViewBase?) {
        handler?.post {
            if (TextUtils.equals(info?.videoId, onStartCallbackLastVideoId)) {
                onStartCallbackLastVideoId = ""
            }
            sendEvent(34, context, base, info)
        }

    }

    /**
     * Pause, ready and release callbacks are accepted but have no effect in this module.
     */
    override fun onPause(info: VideoInfo?, context: VafContext?, base: DREViewBase?) {
    }

    override fun onReady(info: VideoInfo?, context: VafContext?, base: DREViewBase?) {
    }

    override fun onRelease(info: VideoInfo?, context: VafContext?, base: DREViewBase?) {}

    /**
     * Example: onStart at t=0 schedules the runnable for t=250. A stopVideo at t=100 removes and
     * cancels it, so no event 35 is sent. Without a stop, at t=250 the id is recorded and event 35
     * is sent.
     */
    override fun onStart(info: VideoInfo?, context: VafContext?, base: DREViewBase?) {
        // The start is recorded 250 ms after onStart. A stop or removal of the same video within
        // those 250 ms cancels this runnable.
        info?.let { startInfo ->
            val runnable = object : Runnable {
                override fun run() {
                    synchronized(pendingStartCallbacks) {
                        // The identity check removes the entry only if it is still this runnable.
                        // If a later onStart for the same id replaced it, that newer entry stays.
                        if (pendingStartCallbacks[startInfo.videoId] === this) {
                            pendingStartCallbacks.remove(startInfo.videoId)
                        }
                    }
                    onStartCallbackLastVideoId = startInfo.videoId
                    onStartCallbackLastTime = System.currentTimeMillis()
                    sendEvent(35, context, base, info)
                }
            }
            // Storing the runnable and posting it under the same lock lets stopVideo or remove
            // find the entry as soon as it is scheduled.
            synchronized(pendingStartCallbacks) {
                pendingStartCallbacks[startInfo.videoId] = runnable
                handler?.postDelayed(runnable, 250)
            }
        }
    }

    /**
     * Handled exactly like onError: the last-started record is cleared if it matches, and event 34
     * is emitted.
     */
    override fun onTimeout(info: VideoInfo?, context: VafContext?, base: DREViewBase?) {
        handler?.post {
            if (TextUtils.equals(info?.videoId, onStartCallbackLastVideoId)) {
                onStartCallbackLastVideoId = ""
            }
            sendEvent(34, context, base, info)
        }

    }
}
