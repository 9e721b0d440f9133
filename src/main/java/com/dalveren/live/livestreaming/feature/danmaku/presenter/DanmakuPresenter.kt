package com.dalveren.live.livestreaming.feature.danmaku.presenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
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
    /** The highlight bar's fade-in, and whether one runs. */
    @JvmField
    var animator: Animator? = null
    @JvmField
    var running = false

    /** Shows the highlight's text in the highlight bar (fading it in) and tells the screen's highlight callback. */
    fun addHighLight(entity: HighLightEntity) {
        view.binding.tvPublicScreenTips.text = entity.content
        view.binding.llHighLight.visibility = View.VISIBLE
        animator?.cancel()
        running = true
        animator = ObjectAnimator.ofFloat(view.binding.llHighLight, View.ALPHA, 0f, 1f).apply {
            duration = 300L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    running = false
                }
            })
            start()
        }
        view.highLightCallback?.onHighLight(entity)
    }

    /** Asks whether the viewer follows a commenter. */
    interface CheckFollowCallback

    /** Asks for a commenter's state in the room. */
    interface CheckUserStateCallback
}
