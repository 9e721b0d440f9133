/*
 * Shows an assistant entry icon over a background rounded to half the view's height. The
 * constructor sets up a lazy binding and reads it at once to place the icon. onSizeChanged
 * rebuilds the background only for new nonzero heights and remembers each one in lastHeight.
 */
package com.dalveren.live.livestreaming.feature.assistant

import android.content.Context
import android.util.AttributeSet
import com.dalveren.app.asm.fix.glide.GlideFixUtil
import com.dalveren.live.livestreaming.base.view.BaseConstraintLayout
import com.dalveren.live.livestreaming.databinding.AssistantEntranceViewBinding
import com.dalveren.live.livestreaming.fix.ViewInflater
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.RoundedBackgroundUtil
import com.dalveren.tw.R

class AssistantEntranceView : BaseConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        // Reading mViewBinding on the next line forces this lazy inflation, so the binding exists
        // before the constructor returns.
        binding = lazy {
            ViewInflater.inflateWithType(context, this@AssistantEntranceView,
                AssistantEntranceViewInitializer(this@AssistantEntranceView))
        }
        val icon = mViewBinding.ivIcon
        val drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_ic_assistant_entrance)
        if (!GlideFixUtil.checkDrawable(drawable, icon)) {
            icon.setImageDrawable(drawable)
        }
    }

    private val binding: Lazy<AssistantEntranceViewBinding>

    private val mViewBinding: AssistantEntranceViewBinding
        get() = binding.value

    private var lastHeight: Int = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Skips zero heights and repeats of the last height, so the drawable is rebuilt only when
        // the height really changes.
        if (h > 0 && h != lastHeight) {
            lastHeight = h
            val radius = h / 2f
            // Eight values, as x,y radius pairs per corner; for h = 40 the first and last pairs
            // are 20 and the middle four are 0.
            val radii = floatArrayOf(
                radius, radius,
                0f, 0f, 0f, 0f,
                radius, radius
            )
            val drawable = RoundedBackgroundUtil.createBackground(
                ResourceUtils.getColor(R.color.black_26), radii
            )
            mViewBinding.root.background = drawable
        }
    }
}
