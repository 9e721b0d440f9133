/*
 * An editable caption field that, when a whitelist check passes at construction, keeps links in
 * its text as LinkSpan runs that may show a fetched title and an icon, and turns that display back
 * into raw text, tracking JSON and upload records. Every span-aware method reaches the text
 * through getSpannableText and falls back or returns null when the text is not a
 * LinkSpannableStringBuilder. LinkSpan edits the text between suppress and unsuppress, which set
 * isSuppressed and drop all pending work on mainHandler, and restoring saved state posts
 * restoreRunnable onto that same handler. Selection changes are adjusted so a collapsed cursor
 * does not stop between a link icon and its link.
 */
package com.dalveren.feeds.feedlibrary.post.captionlink

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Layout
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.feeds.feedlibrary.R
import com.dalveren.feeds.feedlibrary.repostrating.util.WhiteListUtils
import com.dalveren.feeds.feedlibrary.util.FeedLogger
import com.dalveren.feeds.feedlibrary.view.edittext.CustomSearchEditText

open class LinkEditorText(context: Context, attrs: AttributeSet) :
    CustomSearchEditText(context, attrs, 0), LinkEditorView {

    var pendingCount = 0

    /**
     * Rebuilt by refreshRanges and read by isSelectionFree; null until the first refresh, while
     * the feature is off, or when the text is empty.
     */
    var linkRanges: ArrayList<LinkRange>? = null

    var isSuppressed = false

    /**
     * Shared by restore and suppress: suppress clears every callback and message here, which also
     * cancels a restoreRunnable that has not run yet.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    val pendingLinks = mutableSetOf<LinkSpan>()

    private val tipView: TipView by lazy {
        TipView(context, attrs)
    }

    override val linkRepo: LinkRepo = LinkRepoImpl()

    /**
     * mutate gives this view its own drawable state, so fixing the bounds to a 60-pixel square
     * does not change other users of the resource; LinkSpan takes its icon image from here.
     */
    override val iconDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.feeds_ic_link)!!.mutate().apply {
            val size = 60
            setBounds(0, 0, size, size)
        }
    }

    val restoreRunnable = LinkRestoreRunnable(this)

    val isCaptionLinkEnabled: Boolean

    init {
        // The key is passed as it stands; the result decides whether the editable factory, text
        // watcher and break strategy are installed, and refreshRanges does nothing while it is
        // false.
        val feedEnable = WhiteListUtils.isInWhiteList("a4783e73f11e2f661b35416fbc0f9964d89eb0e55e89816c02872efb8caeb631")
        FeedLogger.i("WhiteListUtils", "isOpenPostCaptionLink: $feedEnable")
        isCaptionLinkEnabled = feedEnable
        setTextIsSelectable(true)
        if (feedEnable) {
            setEditableFactory(LinkEditableFactory())
            addTextChangedListener(LinkTextWatcher(this))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                breakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY
            }
        }
    }

    /**
     * Called by LinkSpan.runWithEditGuard around its own text edits, so isSuppressed is true only
     * for the length of one edit.
     */
    override fun suppress() {
        isSuppressed = true
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun unsuppress() {
        isSuppressed = false
    }

    override fun openLink(url: String) {
    }

    // Returns the spannable text after handing it the action, or the action's result when there is none.
    fun runWithSpannable(action: () -> Unit): Any {
        val spanable = getSpannableText()
        return if (spanable != null) {
            spanable.updateLinks(this, false, action)
            spanable
        } else {
            action()
        }
    }

    /**
     * Works on a copy, so the shown text keeps its titles and icons. For each span with info, the
     * text from its icon, or its own start, to its end is swapped for the link: icon at 4 and span
     * end at 10 become the full URL from 4. Detached spans give -1 and are only logged. Without a
     * link spannable the plain text is returned.
     */
    fun getRawText(): String =
        getSpannableText()?.let { spanable ->
            with(LinkSpannableStringBuilder(spanable)) {
                spans.forEach { span ->
                    if (span.linkInfo != null) {
                        val iconStart = span.getIconStart(this)
                        val spanEnd = getSpanEnd(span)
                        if (iconStart >= 0 && spanEnd >= 0 && iconStart < spanEnd) {
                            delete(iconStart, spanEnd)
                            insert(iconStart, span.link)
                        } else {
                            FeedLogger.e("CaptionLink.String getRawText exception: start:$iconStart, end$spanEnd, span:$span")
                        }
                    }
                }
                toString()
            }
        } ?: getText().toString()

    fun getTrackInfos(): JsonArray {

        val array = JsonArray()
        val spans = getSpannableText()?.spans
        // Produces one object per span, including spans without linkInfo, which report false,
        // null, null and false.
        spans?.map { it ->
            val linkInfo = it.linkInfo
            var title: String? = null
            var isInsite = false
            var category: String? = null
            var hasTitle = false
            linkInfo?.apply {
                isInsite = isSiteUrl()
                // The title is sent only while the span is actually showing it; success_transfer
                // instead reports whether any title was fetched.
                if (it.isShowingTitle == true) {
                    title = url_title
                }
                category = url_type.toString()
                hasTitle = !url_title.isNullOrEmpty()
            }
            JsonObject().apply {
                addProperty("is_insite", isInsite)
                addProperty("title", title)
                addProperty("category", category)
                addProperty("success_transfer", hasTitle)
            }
        }?.forEach {
            array.add(it)
        }
        return array
    }

    /**
     * Lists every span with info as a record whose start and length are in getRawText coordinates,
     * where each icon and title has been replaced by the link.
     */
    fun getUrlInfos(): List<LinkUploadInfo>? {
        val linkSpannable = getSpannableText() ?: return null
        val spans = linkSpannable.spans
        var offset = 0
        val filter = spans.filter { span -> span.linkInfo != null }
        val sortWith = filter.sortedWith(LinkRangeComparator(linkSpannable))
        val map = sortWith.map {
            val start = it.getIconStart(linkSpannable) + offset
            // offset accumulates how much the spans mapped so far grow in raw text. Example: icon
            // at 5, span end 12 and a 20-character link give start 5 and add 20 - 7 = 13, so a
            // later icon at 30 is reported at 43.
            offset += it.link.length - (linkSpannable.getSpanEnd(it) - (start - offset))
            val title: String? = if (it.isShowingTitle == true) {
                it.linkInfo!!.url_title
            } else {
                null
            }
            LinkUploadInfo(it.linkInfo!!.url_type, title, start, it.link.length, it.linkInfo?.transify_key)
        }
        return map
    }

    /**
     * Returns false when any stored range covers both start and end, bounds inclusive. Example:
     * range 5..20 rejects 7..9 but not 3..9; with no ranges every selection is free.
     */
    override fun isSelectionFree(start: Int, end: Int): Boolean {
        var isFree = true
        linkRanges?.let {
            it.forEach { range ->
                if (range.start <= start && range.end >= start && range.start <= end && range.end >= end)
                    return false
            }
        }
        return isFree
    }

    override fun refreshRanges() {
        if (!isCaptionLinkEnabled) return
        linkRanges = if (text != null && text!!.isNotEmpty()) LinkUtils.findLinkRanges(text!!, false) as ArrayList<LinkRange> else null
    }

    /**
     * Null whenever the editable factory did not produce a LinkSpannableStringBuilder, which the
     * link methods treat as having no links.
     */
    fun getSpannableText(): LinkSpannableStringBuilder? =
        if (text is LinkSpannableStringBuilder) text as LinkSpannableStringBuilder else null

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
        // Posting defers restoreRunnable until the current main-thread message, the restore
        // itself, has finished.
        mainHandler.post(restoreRunnable)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        try {
            var start = selStart
            var end = selEnd
            val iconBefore: Boolean
            // A collapsed cursor counts as sitting just after an icon when the character before it
            // holds an ImageSpan and the character after it belongs to a LinkSpan.
            if (start == end) {
                iconBefore = getSpannableText()?.let { spannableText ->
                    0 <= start - 1 &&
                        spannableText.getSpans(start - 1, start, ImageSpan::class.java)
                            .isNotEmpty() &&
                        spannableText.getSpans(start, start + 1, LinkSpan::class.java)
                            .isNotEmpty()
                } ?: false
            } else {
                iconBefore = false
            }
            // The cursor moves one place forward, for example from 5 to 6 when the icon is at 4,
            // only if the new end stays within length().
            if (iconBefore && start + 1 in 0..end + 1 && end + 1 <= length()) {
                start += 1
                end += 1
                setSelection(start, end)
                super.onSelectionChanged(start, end)
                return
            }

            // fitCursor receives the original selection; its range is applied only when it differs
            // from the current one and satisfies 0 <= first <= second <= length().
            val range = getSpannableText()?.fitCursor(selStart, selEnd)
            if (range != null && (range.first != start || range.second != end)) {
                val newStart = range.first
                val newEnd = range.second
                if (newStart in 0..newEnd && newEnd <= length()) {
                    setSelection(range.first, range.second)
                    super.onSelectionChanged(range.first, range.second)
                    return
                }
            }
            super.onSelectionChanged(start, end)
        } catch (exp: Throwable) {
            FeedLogger.d(exp, "#onSelectionChanged")
        }
    }
}
