package com.dalveren.live.livestreaming.feature.danmaku.presenter

import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuOptEntity
import com.dalveren.live.livestreaming.feature.danmaku.view.PublicScreenView
import com.dalveren.live.livestreaming.feature.danmaku.view.RobotoSupportEmojiSeeMoreTextView

/** The pinned comment: its view, the comment shown in it, and the room's mode. */
class PinCommentPresenter(@JvmField val pinView: RobotoSupportEmojiSeeMoreTextView) {

    @JvmField
    var pinnedEntity: DanmakuOptEntity? = null
    @JvmField
    var liveMode = 0
    @JvmField
    var heightCallback: PublicScreenView.DanmakuHeightCallback? = null

    /** Whether the pin is shown to a viewer: the host's modes are 17 (preview) and 18 (live). */
    fun isAudience(): Boolean = liveMode != 17 && liveMode != 18
}
