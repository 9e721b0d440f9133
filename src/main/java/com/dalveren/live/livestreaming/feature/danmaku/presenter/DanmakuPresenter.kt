package com.dalveren.live.livestreaming.feature.danmaku.presenter

import android.view.View
import com.dalveren.live.livestreaming.audience.viewmodel.AudienceViewModel
import com.dalveren.live.livestreaming.feature.danmaku.entity.HighLightEntity
import com.dalveren.live.livestreaming.feature.danmaku.view.PublicScreenView

/**
 * The public screen's comment logic: the screen's orientation, the users whom the viewer follows,
 * and the highlights (newcomers, totals), shown one at a time above the comments.
 */
class DanmakuPresenter(private val view: PublicScreenView) {

    @JvmField
    var isPortrait = true
    @JvmField
    var checkFollowCallback: CheckFollowCallback? = null
    @JvmField
    var checkUserStateCallback: CheckUserStateCallback? = null
    @JvmField
    var audienceViewModel: AudienceViewModel? = null
    @JvmField
    var followUserIds: List<Long> = emptyList()

    /** Shows the highlight's text in the highlight bar and tells the screen's highlight callback. */
    fun addHighLight(entity: HighLightEntity) {
        view.binding.tvPublicScreenTips.text = entity.content
        view.binding.llHighLight.visibility = View.VISIBLE
        view.highLightCallback?.onHighLight(entity)
    }

    /** Asks whether the viewer follows a commenter. */
    interface CheckFollowCallback

    /** Asks for a commenter's state in the room. */
    interface CheckUserStateCallback
}
