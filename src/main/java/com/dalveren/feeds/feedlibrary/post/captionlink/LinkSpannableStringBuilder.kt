package com.dalveren.feeds.feedlibrary.post.captionlink

import android.text.SpannableStringBuilder
import android.text.Spanned

/** A caption's text that marks each web address in it with a LinkSpan. */
open class LinkSpannableStringBuilder(text: CharSequence) : SpannableStringBuilder(text) {

    val spans: Array<LinkSpan>
        get() = getSpans(0, length, LinkSpan::class.java)

    /**
     * Marks the addresses that are not marked yet and asks for their info; a mark whose address is
     * gone, and that shows no title, leaves. The action runs once the marks are in place.
     */
    fun updateLinks(view: LinkEditorView, force: Boolean, action: () -> Unit) {
        val ranges = LinkUtils.findLinkRanges(this, true)
        for (span in spans) {
            val start = getSpanStart(span)
            val gone = ranges.none { it.start == start && it.end == getSpanEnd(span) }
            if (span.isShowingTitle != true && (gone || force)) {
                span.onDetach(this)
                removeSpan(span)
            }
        }
        for (range in ranges) {
            if (spans.none { getSpanStart(it) < range.end && getSpanEnd(it) > range.start }) {
                val span = LinkSpan(view.linkRepo, view, substring(range.start, range.end))
                setSpan(span, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.fetchLinkInfo(this) {}
            }
        }
        action()
    }

    /**
     * A link that shows its title is one piece: a selection end within it moves to its end. Gives
     * the selection so moved, or null when it stays.
     */
    fun fitCursor(start: Int, end: Int): Pair<Int, Int>? {
        var newStart = start
        var newEnd = end
        for (span in spans) {
            if (span.isShowingTitle == true) {
                val spanStart = getSpanStart(span)
                val spanEnd = getSpanEnd(span)
                if (newStart in spanStart + 1 until spanEnd) newStart = spanEnd
                if (newEnd in spanStart + 1 until spanEnd) newEnd = spanEnd
            }
        }
        return if (newStart != start || newEnd != end) Pair(newStart, newEnd) else null
    }
}
