/*
 * Listener installed while the fast player prepares: it supplies no render view and, on detach,
 * only clears the shared player reference held by UnifyAutoLandingBgPlayer.
 */
package com.dalveren.live.livestreaming.audience.player.autolanding

import android.view.View
import com.dalveren.live.playerwrapper.interfaces.LiveRoomPlayer
import com.dalveren.live.playerwrapper.interfaces.LiveRoomPlayerListener
import com.dalveren.sz.player.api.PlayerType

/**
 * 只有 [onPlayerDetached] 用于移除业务方对 [LiveRoomPlayer] 的引用，
 * [getPlayerRenderTargetView] 不做任何实现。
 */
class DetachOnlyPlayerListener : LiveRoomPlayerListener {

    /**
     * Returning null gives the player no view to render into during this phase.
     */
    override fun getPlayerRenderTargetView(playerType: PlayerType): View? {
        return null
    }

    override fun onPlayerDetached(detachLiveRoomPlayer: LiveRoomPlayer) {
        UnifyAutoLandingBgPlayer.mLiveRoomPlayer = null
    }
}
