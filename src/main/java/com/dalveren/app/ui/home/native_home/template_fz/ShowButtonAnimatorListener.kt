package com.dalveren.app.ui.home.native_home.template_fz

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Shows the button as its fade-in starts. */
internal class ShowButtonAnimatorListener(private val button: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        button.alpha = 0f
        button.visibility = View.VISIBLE
    }
}
