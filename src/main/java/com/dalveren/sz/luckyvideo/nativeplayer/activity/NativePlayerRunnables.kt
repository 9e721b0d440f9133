package com.dalveren.sz.luckyvideo.nativeplayer.activity

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.dalveren.sz.luckyvideo.common.utils.LvSdkModules
import com.dalveren.sz.luckyvideo.nativeplayer.NativePlayerLaunchState
import com.dalveren.sz.luckyvideo.nativeplayer.minifeed.MiniFeedMuteHelper
import com.dalveren.sz.luckyvideo.nativeplayer.volume.VolumeObserver
import com.dalveren.sz.luckyvideo.publishvideo.publish.view.ListLoadingView

/** Hides the page's mini feed skeleton once its player starts. */
class SkeletonHideRunnable(private val activity: NativePlayerActivity) : Runnable {
    override fun run() {
        activity.hideMiniFeedSkeleton()
    }
}

/** Takes a scroll listener off the React list, after the scroll that it heard. */
class ScrollListenerRemoveRunnable(
    private val recyclerView: RecyclerView,
    private val listener: RecyclerView.OnScrollListener
) : Runnable {
    override fun run() {
        recyclerView.removeOnScrollListener(listener)
    }
}

/** The React page did not take over in time: the native overlays go, so the page shows what it has. */
class LoadTimeoutRunnable(private val activity: NativePlayerActivity) : Runnable {
    override fun run() {
        BizLogger.info("NativePlayerActivity", "load timeout")
        activity.hideBottomLoading()
        activity.hideMiniFeedSkeleton()
        activity.hideNativeContainerInternal(true)
    }
}

/** The launch is over after its timeout, whether or not the player handed over. */
class LaunchTimeoutRunnable(private val activity: NativePlayerActivity) : Runnable {
    override fun run() {
        NativePlayerLaunchState.get().launching = false
    }
}

/** The cover has faded: the native container goes. */
class CoverFadeOutCallback(private val activity: NativePlayerActivity) : Runnable {
    override fun run() {
        activity.hideNativeContainerInternal(true)
    }
}

/** The container has faded: it goes once the player has handed over, else its cover does. */
class ContainerFadeOutCallback(private val activity: NativePlayerActivity) : Runnable {
    override fun run() {
        activity.hideNativeContainerInternal(false)
    }
}

/** Shows the bottom loading spinner when there is room for it. */
class BottomLoadingShowRunnable(private val view: ListLoadingView?, private val height: Int) : Runnable {
    override fun run() {
        if (view != null && height > 0) {
            view.visibility = View.VISIBLE
        }
    }
}

/** Lets touches on the native player pass to the React page under it. */
class PassThroughTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = false
}

/** Keeps the mini feed's mute flag with the music volume: muted at 0, not muted above it. */
class VolumeChangeCallback : VolumeObserver.Callback {
    override fun onVolumeChanged(volume: Int) {
        LvSdkModules.modules().dataStore?.save("sv_mini_feed_mute_flag",
            if (volume == 0) MiniFeedMuteHelper.MUTED else MiniFeedMuteHelper.UNMUTED)
    }
}

/** Reads the volume that the page opens with. */
class VolumeInitRunnable(private val activity: NativePlayerActivity) : Runnable {
    override fun run() {
        activity.volumeObserver?.notifyVolume()
    }
}
