package com.dalveren.feeds.feedlibrary.post.captionlink

import android.text.Spanned

/** Orders a caption's link spans as they stand in its text. */
class LinkRangeComparator(private val text: Spanned) : Comparator<LinkSpan> {
    override fun compare(a: LinkSpan, b: LinkSpan): Int = text.getSpanStart(a) - text.getSpanStart(b)
}
