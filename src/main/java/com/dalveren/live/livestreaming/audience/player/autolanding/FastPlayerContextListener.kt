/*
 * Listener swapped in on the main thread just before the prepared fast player starts playing. It
 * builds a fresh render view for each request and clears the shared player reference in
 * UnifyAutoLandingBgPlayer when the player detaches.
 */
package com.dalveren.live.livestreaming.audience.player.autolanding

import android.content.Context
import android.view.View
import com.dalveren.live.playerwrapper.interfaces.LiveRoomPlayer
import com.dalveren.live.playerwrapper.interfaces.LiveRoomPlayerListener
import com.dalveren.live.playerwrapper.utils.SurfaceType
import com.dalveren.sz.player.api.PlayerType
import com.dalveren.video_player.view.SSZPlayerCloudVideoView
import com.dalveren.video_player.view.VideoRenderView

/**
 * 提供渲染视图，并在解绑时清除播放器引用。
 */
class FastPlayerContextListener(private val context: Context) : LiveRoomPlayerListener {

    /**
     * One PlayerType gets an SSZPlayerCloudVideoView, and every other type gets a VideoRenderView.
     * Its last argument follows surfaceType, which is fixed to SURFACE_VIEW here, so 4 is what
     * gets passed.
     */
    override fun getPlayerRenderTargetView(playerType: PlayerType): View {
        val surfaceType: SurfaceType? = SurfaceType.SURFACE_VIEW
        return if (playerType == PlayerType.SHOPEE) {
            val targetView = SSZPlayerCloudVideoView(context, null)
            targetView
        } else {
            if (surfaceType == SurfaceType.SURFACE_VIEW) {
                VideoRenderView(context, null, 0, 4)
            } else {
                VideoRenderView(context, null, 0, 2)
            }
        }
    }

    override fun onPlayerDetached(detachLiveRoomPlayer: LiveRoomPlayer) {
        // 移除业务方对播放器的引用
        UnifyAutoLandingBgPlayer.mLiveRoomPlayer = null
    }
}
