/*
 * A ConstraintLayout container that changes behaviour only when
 * AudiencePerfConfig.optimizeLayoutEnabled is on. In that case it ORs extra solver flags into its
 * optimization level at construction, and it rewrites the layout params of the bottom_swipe_guide
 * child when that child is added.
 */
package com.dalveren.live.livestreaming.mixtab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.live.livestreaming.audience.perf.AudiencePerfConfig
import com.dalveren.live.livestreaming.base.view.BaseConstraintLayout
import com.dalveren.tw.R

class SubContainerAudience : BaseConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (AudiencePerfConfig.optimizeLayoutEnabled.value) {
            // Enable additional layout solver optimization flags
            setOptimizationLevel(optimizationLevel or 0x40 or 0x80)
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Reassigning layoutParams after changing j makes the changed params take effect, since
        // setLayoutParams requests a new layout. Other children, or any child when the flag is
        // off, keep their params unchanged.
        if (child.id == R.id.bottom_swipe_guide && AudiencePerfConfig.optimizeLayoutEnabled.value) {
            val lp = child.layoutParams as ConstraintLayout.LayoutParams
            lp.j = ConstraintLayout.LayoutParams.UNSET
            child.layoutParams = lp
        }
    }
}
