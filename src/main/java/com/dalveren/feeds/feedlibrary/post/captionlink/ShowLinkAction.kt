package com.dalveren.feeds.feedlibrary.post.captionlink

import android.text.Spanned

/** Shows a link's title in place of its address, the span over the title. */
class ShowLinkAction(
    private val span: LinkSpan,
    private val text: LinkSpannableStringBuilder,
    private val start: Int,
    private val end: Int,
    private val linkInfo: LinkInfo
) : () -> Unit {
    override fun invoke() {
        val title = linkInfo.getShowTitle(linkInfo) ?: return
        text.replace(start, end, title)
        text.setSpan(span, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
