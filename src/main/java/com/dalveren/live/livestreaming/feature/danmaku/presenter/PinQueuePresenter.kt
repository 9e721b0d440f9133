package com.dalveren.live.livestreaming.feature.danmaku.presenter

import com.dalveren.live.livestreaming.feature.im.entity.PinCommentMsg

/** The pin and unpin messages that wait to be shown, the next one first. */
class PinQueuePresenter {
    val messages = ArrayDeque<PinCommentMsg>()
}
