package com.dalveren.feeds.feedlibrary.post.captionlink

import android.text.Spanned

/** Puts the link's icon, one character, in front of it. */
class ShowIconAction(
    private val span: LinkSpan,
    private val text: LinkSpannableStringBuilder,
    private val start: Int
) : () -> Unit {
    override fun invoke() {
        text.insert(start, " ")
        text.setSpan(span.iconSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
