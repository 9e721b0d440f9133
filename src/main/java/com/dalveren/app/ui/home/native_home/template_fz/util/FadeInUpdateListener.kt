package com.dalveren.app.ui.home.native_home.template_fz.util

import android.animation.ValueAnimator
import android.view.View

/** Maps an animation's progress, 0 to 100, onto the view's alpha, 0 to 1. */
class FadeInUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.alpha = (animation.animatedValue as Float) / 100f
    }
}
