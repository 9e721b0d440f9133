package com.dalveren.sz.luckyvideo.nativeplayer

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.dalveren.sz.luckyvideo.nativeplayer.data.MediaItem
import com.dalveren.sz.luckyvideo.nativeplayer.view.CoverSnapshotProvider
import com.dalveren.sz.luckyvideo.nativeplayer.view.NativePlayerContainer
import com.dalveren.sz.mmsplayer.player.playerview.PlayerViewListener
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewWrapper

/**
 * The native player of a short video page's first media: it makes (or takes) the player view,
 * puts it in the page's container, plays it, and tells the page's listeners what playback does.
 */
class NativePlayerController(private val activity: Activity) {

    interface PlayListener {
        fun onStart(media: MediaItem?)

        fun onAttachCardView(media: MediaItem?, group: ViewGroup)

        fun onHandOver(media: MediaItem?)

        fun onStop()
    }

    interface ImageListener

    interface VideoListener {
        fun onProgress(media: MediaItem?, position: Int, duration: Int)

        fun onPlaying(media: MediaItem?)

        fun onError(code: Int, message: String?)

        fun onFirstFrame()
    }

    @JvmField
    var snapshotProvider: CoverSnapshotProvider? = null
    @JvmField
    var playListener: PlayListener? = null
    @JvmField
    var videoListener: VideoListener? = null
    @JvmField
    var imageListener: ImageListener? = null
    @JvmField
    var currentMedia: MediaItem? = null
    @JvmField
    var playerView: RnMmsPlayerViewWrapper? = null
    @JvmField
    var playerTag: String? = null

    private var started = false

    fun createPlayer(media: MediaItem, playerIndex: Int) {
        val view = if (media.imageMode) null else RnMmsPlayerViewWrapper(activity)
        setUp(view, media, playerIndex)
    }

    fun attachPreCreatedPlayer(view: RnMmsPlayerViewWrapper, media: MediaItem, playerIndex: Int) {
        (view.parent as? ViewGroup)?.removeView(view)
        setUp(view, media, playerIndex)
    }

    private fun setUp(view: RnMmsPlayerViewWrapper?, media: MediaItem, playerIndex: Int) {
        currentMedia = media
        playerTag = "NativePlayer_" + playerIndex + "_" + media.pageId
        playerView = view
        if (view != null) {
            view.setSource(media.getVideoUrl())
            view.setIsMute(media.muted)
            view.setToNativePlayCallback(Callback(media))
        }
    }

    /** Puts the player (or, for an image, the media's cover) in the container and starts it. */
    fun bindContainer(media: MediaItem, container: NativePlayerContainer?, mode: String) {
        if (container == null) {
            return
        }
        BizLogger.debug("NativePlayerController", "bindContainer $mode $media")
        val view = playerView
        if (view != null) {
            container.addView(view, 0, FrameLayout.LayoutParams(-1, -1))
            view.play()
        } else {
            val image = ImageView(activity)
            image.setImageBitmap(media.coverBitmap)
            container.addView(image, 0, FrameLayout.LayoutParams(-1, -1))
            onStarted(media)
        }
    }

    fun pausePlayback() {
        playerView?.pause()
    }

    fun resumePlayback() {
        playerView?.play()
    }

    fun releasePlayer() {
        val view = playerView ?: return
        view.destroy()
        (view.parent as? ViewGroup)?.removeView(view)
        playerView = null
        playListener?.onStop()
    }

    fun getDebugInfo(): String = "$playerTag media=$currentMedia started=$started"

    private fun onStarted(media: MediaItem) {
        if (!started) {
            started = true
            playListener?.onStart(media)
        }
    }

    private inner class Callback(private val media: MediaItem) : PlayerViewListener {
        override fun onEnd() {
            playListener?.onStop()
        }

        override fun onError(errorCode: Int, errorMessage: String?) {
            videoListener?.onError(errorCode, errorMessage)
        }

        override fun onPlayingWithParam(videoUrl: String?, time: Long) {
        }

        override fun onFirstFrameReady() {
            videoListener?.onFirstFrame()
        }

        override fun onBuffering() {
        }

        override fun onBufferEnd() {
        }

        override fun onPause() {
        }

        override fun onPlaying() {
            onStarted(media)
            videoListener?.onPlaying(media)
        }

        override fun onProgress(currentPosition: Int, duration: Int) {
            videoListener?.onProgress(media, currentPosition, duration)
        }

        override fun onTaskKeyUpdate(taskKey: String?) {
        }

        override fun onVideoUrlChanged(urlResult: UrlResult?) {
        }
    }
}
