/*
 * Shows a fixed horizontal label tag: ViewInflater inflates the binding during construction, then
 * the init block sets orientation, background, label text and padding once, and nothing changes
 * afterwards.
 */
package com.dalveren.live.livestreaming.feature.aistreamer

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dalveren.live.livestreaming.databinding.AiStreamerTagViewBinding
import com.dalveren.live.livestreaming.fix.ViewInflater
import com.dalveren.live.livestreaming.ktx.DpUtils
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.tw.R

class AiStreamerTagView(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, DEFAULT_STYLE) {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Property initializers run before the init block below, so tvLabel already exists when its
     * text is set.
     */
    val binding: AiStreamerTagViewBinding =
        ViewInflater.inflateWithType(context, this, AiStreamerTagViewInitializer(this))

    init {
        orientation = HORIZONTAL
        background = ResourceUtils.getDrawable(R.drawable.live_streaming_ai_streamer_bg)
        binding.tvLabel.text = ResourceUtils.getString(R.string.live_streaming_ai_streamer_label)
        // Padding is 8dp left and right and 5dp top and bottom, converted to pixels and truncated
        // to Int.
        val horizontalPadding = DpUtils.dpToPx(8f).toInt()
        val verticalPadding = DpUtils.dpToPx(5f).toInt()
        setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding,
        )
    }
}
