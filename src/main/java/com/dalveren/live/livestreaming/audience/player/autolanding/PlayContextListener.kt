/*
 * Listener attached when fast prepare is disabled and play() runs straight away on the creating
 * thread. Its view creation and detach handling match FastPlayerContextListener: it builds a new
 * view per call and nulls the shared player reference on detach.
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
class PlayContextListener(private val context: Context) : LiveRoomPlayerListener {

    /**
     * A new view is built on every call and nothing is cached. The same PlayerType check picks the
     * cloud video view, and otherwise the SURFACE_VIEW setting selects the VideoRenderView built
     * with 4.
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
