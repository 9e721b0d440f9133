package com.dalveren.sz.luckyvideo.nativeplayer.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The mini feed's placeholder below the player while its product card loads: it shimmers. */
class MiniFeedV2SkeletonContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var shimmer: ValueAnimator? = null
    private var stopAnimationWhenDetach = true

    fun resetSkeleton() {
        shimmer?.cancel()
        shimmer = null
        alpha = 1f
        visibility = View.VISIBLE
    }

    fun startShimmer() {
        if (shimmer == null) {
            val animator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.5f)
            animator.duration = 800L
            animator.repeatMode = ValueAnimator.REVERSE
            animator.repeatCount = ValueAnimator.INFINITE
            shimmer = animator
            animator.start()
        }
    }

    fun setIsStopAnimationWhenDetach(stop: Boolean) {
        stopAnimationWhenDetach = stop
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (stopAnimationWhenDetach) {
            shimmer?.cancel()
            shimmer = null
        }
    }
}
