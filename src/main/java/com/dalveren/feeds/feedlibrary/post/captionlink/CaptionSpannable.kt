package com.dalveren.feeds.feedlibrary.post.captionlink

/** A saved caption's text, into which its links are put back as LinkSpans. */
class CaptionSpannable(text: CharSequence) : LinkSpannableStringBuilder(text)
