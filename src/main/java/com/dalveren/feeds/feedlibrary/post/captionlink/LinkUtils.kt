package com.dalveren.feeds.feedlibrary.post.captionlink

import android.text.Spanned
import android.util.Patterns

/** Finds the links of a caption. */
object LinkUtils {

    private const val URL_SIGNS = "-._~:/?#[]@!$&'()*+,;=%"

    /**
     * The web addresses written in the text, and, unless urlsOnly, the links already marked in it
     * (which may show a title in place of their address), in text order.
     */
    @JvmStatic
    fun findLinkRanges(text: CharSequence, urlsOnly: Boolean): List<LinkRange> {
        val ranges = ArrayList<LinkRange>()
        val matcher = Patterns.WEB_URL.matcher(text)
        while (matcher.find()) {
            ranges.add(LinkRange(matcher.start(), matcher.end()))
        }
        if (!urlsOnly && text is Spanned) {
            for (span in text.getSpans(0, text.length, LinkSpan::class.java)) {
                val range = LinkRange(text.getSpanStart(span), text.getSpanEnd(span))
                if (ranges.none { it.start <= range.start && it.end >= range.end }) {
                    ranges.add(range)
                }
            }
        }
        ranges.sortBy { it.start }
        return ranges
    }

    /** Whether the character can be part of a web address. */
    @JvmStatic
    fun isLinkChar(c: Char): Boolean = c.isLetterOrDigit() || URL_SIGNS.indexOf(c) >= 0
}
