package com.dalveren.live.livestreaming.feature.danmaku.spanable

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.dalveren.tw.dfpluginshopee7.R

/** Builds the text of a comment as the public screen shows it. */
object SpanBuilder {

    /**
     * The commenter's name in bold, then the comment. The name takes the host's colour for the
     * host's comments, the moderators' colour for a moderator's, and the names' colour otherwise;
     * without withName, or with no name, only the comment is given. A system comment is drawn
     * in the tips' colour.
     */
    @JvmStatic
    fun buildComment(
        context: Context, isAnchor: Boolean, nickName: String?, content: String?,
        withName: Boolean, isModerator: Boolean, isSystem: Boolean
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        if (withName && !nickName.isNullOrEmpty()) {
            val colour = when {
                isAnchor -> R.color.live_streaming_danmaku_host_name
                isModerator -> R.color.live_streaming_danmaku_moderator_name
                else -> R.color.live_streaming_danmaku_name
            }
            builder.append(nickName).append(": ")
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colour)), 0, builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val start = builder.length
        builder.append(content ?: "")
        if (isSystem) {
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_streaming_danmaku_tips)),
                start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }
}
