/*
 * A LinkSpan colors one link inside a LinkSpannableStringBuilder and carries its state: the
 * fetched LinkInfo, the info it had before a pending fetch, the in-flight call, whether a title
 * stands in for the link text, and an optional icon placeholder. fetchLinkInfo takes the
 * repository cache or enqueues a request, then applyLinkInfo shows a title and an IconSpan for
 * site URLs or removes the icon, and the caller's action runs after that. Structural text edits go
 * through runWithEditGuard so the owning view stays suppressed while they run. showLink and
 * removeIcon undo the title and the icon, and onDetach also cancels the request.
 */
package com.dalveren.feeds.feedlibrary.post.captionlink

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import com.dalveren.feeds.feedlibrary.util.FeedLogger
import com.dalveren.sz.szhttp.Call
import com.dalveren.sz.szhttp.Callback
import com.dalveren.sz.szhttp.HttpError

open class LinkSpan(
    val linkRepo: LinkRepo,
    val view: LinkEditorView,
    var link: String
) : ForegroundColorSpan(Color.parseColor("#0046AB")) {
    var linkInfo: LinkInfo? = null
    var previousLinkInfo: LinkInfo? = null
    var linkInfoCall: Call<LinkInfo>? = null
    var isShowingTitle: Boolean? = null
    var iconSpan: IconSpan? = null

    /**
     * Any earlier request is cancelled first; previousLinkInfo keeps the old info so
     * updateDrawState can keep the color while linkInfo is null during the request.
     */
    fun fetchLinkInfo(spanableText: LinkSpannableStringBuilder, action: () -> Unit) {
        linkInfoCall?.cancel()

        previousLinkInfo = linkInfo
        linkInfo = linkRepo.getCachedLinkInfo(link)

        // On a cache hit the action runs synchronously; otherwise it runs from the callback once
        // the request fails or succeeds.
        if (linkInfo != null) { // cache
            applyLinkInfo(spanableText, linkInfo)
            action()
        } else { // call http
            linkInfoCall = linkRepo.requestLinkInfo(link)
            linkInfoCall?.enqueue(object : Callback<LinkInfo>() {
                override fun onError(errorResult: HttpError?) {
                    FeedLogger.i("CaptionLink.LinkSpan", "#fetchLinkInfo@${hashCode()} fail $errorResult")
                    linkInfoCall = null
                    // After a failure linkInfo is null and applyLinkInfo clears previousLinkInfo,
                    // so the link loses its color and any icon is removed.
                    applyLinkInfo(spanableText, null)
                    action()
                }

                override fun onSuccess(result: LinkInfo?) {
                    linkInfoCall = null
                    linkInfo = result
                    applyLinkInfo(spanableText, result)
                    FeedLogger.i("CaptionLink.LinkSpan", "#fetchLinkInfo@${hashCode()} $result")
                    action()
                }

                override fun onCache(ret: LinkInfo?) {}
            })
        }
    }

    /**
     * Titles and icons appear only for site URLs and only while this span is still in the text;
     * the title is set through ShowLinkAction, and an icon is added just once, while iconSpan is
     * null.
     */
    fun applyLinkInfo(spanableText: LinkSpannableStringBuilder, linkInfo: LinkInfo?) {
        previousLinkInfo = null
        if (linkInfo != null && linkInfo.isSiteUrl()) {
            if (linkInfo.shouldShowTitle()) {
                if (isAttached(spanableText)) {
                    FeedLogger.i("CaptionLink.LinkSpan", "#showTitle@${this@LinkSpan.hashCode()} $link $linkInfo")
                    val start = spanableText.getSpanStart(this)
                    val end = spanableText.getSpanEnd(this)
                    runWithEditGuard(ShowLinkAction(this, spanableText, start, end, linkInfo))
                    isShowingTitle = true
                }
            } else {
                isShowingTitle = false
            }
            if (linkInfo.shouldShowIcon()) {
                val iconDrawable = view.iconDrawable
                if (iconSpan == null && isAttached(spanableText)) {
                    FeedLogger.i("CaptionLink.LinkSpan", "#showIcon@${this@LinkSpan.hashCode()} $link")
                    val start = spanableText.getSpanStart(this)
                    if (start >= 0) {
                        iconSpan = IconSpan(iconDrawable)
                        runWithEditGuard(ShowIconAction(this, spanableText, start))
                        FeedLogger.i("CaptionLink.LinkSpan", "#showIcon@${this@LinkSpan.hashCode()} $link ok")
                    }
                }
            }
        } else {
            removeIcon(spanableText)
        }
    }

    fun onDetach(spanString: LinkSpannableStringBuilder) {
        removeIcon(spanString)
        linkInfoCall?.cancel()
        linkInfoCall = null
        view.openLink(link)
    }

    /**
     * The icon occupies exactly one character, which is deleted together with its span; iconSpan
     * is cleared even when the icon is no longer in the text.
     */
    fun removeIcon(s: LinkSpannableStringBuilder) {
        val iconSpan = iconSpan
        if (iconSpan != null) {
            FeedLogger.i("CaptionLink.LinkSpan", "#removeIcon")
            val start = s.getSpanStart(iconSpan)
            if (start >= 0) {
                s.removeSpan(iconSpan)
                s.delete(start, start + 1)
            }
            this.iconSpan = null
        }
    }

    /**
     * Example: a title spanning 10..16 with a 20-character link leaves the link at 10..30 with
     * this span reattached over it, exclusive at both ends so typing at the edges does not extend
     * it.
     */
    fun showLink(s: LinkSpannableStringBuilder) {
        if (isShowingTitle == true) {
            isShowingTitle = false
            FeedLogger.i("CaptionLink.LinkSpan", "#showLink")
            val start = s.getSpanStart(this)
            val end = s.getSpanEnd(this)
            runWithEditGuard {
                // keep the following text apart from the restored link
                if (end < s.length && LinkUtils.isLinkChar(s[end])) {
                    s.insert(end, " ")
                }
                s.delete(start, end)
                s.insert(start, link)
                s.setSpan(this, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    inner class IconSpan(drawable: Drawable) : ImageSpan(drawable) {
        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            canvas.save()
            val fm = paint.getFontMetricsInt()
            val lineHeight = fm.descent - fm.ascent
            // Shifts the image by half the difference between its intrinsic height and the font's
            // line height: 60 against 40 moves it down 10 pixels, and a smaller image moves it up.
            val trasnSize = (drawable.intrinsicHeight - lineHeight) / 2
            canvas.translate(0f, trasnSize.toFloat())
            super.draw(canvas, text, start, end, x, top, y, bottom, paint)
            canvas.restore()
        }
    }

    /**
     * unsuppress sits in finally so the view is released even if the edit throws.
     */
    fun runWithEditGuard(action: () -> Unit) {
        view.suppress()
        try {
            action()
        } finally {
            view.unsuppress()
        }
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // While a fetch is pending linkInfo is null, so the previous info decides; a fetched
        // non-site link stays uncolored even if the old one was a site link.
        var isValidLink = linkInfo?.isSiteUrl() ?: false
        if (!isValidLink && linkInfo == null) {
            isValidLink = previousLinkInfo?.isSiteUrl() ?: false
        }
        if (isValidLink) {
            super.updateDrawState(textPaint)
        }
    }

    /**
     * Returns the icon position when there is an icon, otherwise the span start, and -1 when the
     * span is not in the text.
     */
    fun getIconStart(spanString: SpannableStringBuilder) =
        (iconSpan?.let { spanString.getSpanStart(it) } ?: spanString.getSpanStart(this))

    fun isAttached(spanString: LinkSpannableStringBuilder) =
        (spanString.getSpanStart(this) >= 0)

    override fun toString(): String {
        return "LinkSpan(link='$link', isShowingTitle=$isShowingTitle, linkInfo=$linkInfo)"
    }
}
