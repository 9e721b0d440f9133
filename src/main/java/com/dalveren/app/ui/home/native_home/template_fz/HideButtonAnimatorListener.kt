package com.dalveren.app.ui.home.native_home.template_fz

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Hides the button once its fade-out ends. */
internal class HideButtonAnimatorListener(private val button: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        button.visibility = View.GONE
    }
}
