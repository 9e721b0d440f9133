package com.dalveren.feeds.feedlibrary.post.captionlink

/** Marks the links of a text that the editor has restored, once it is back. */
class LinkRestoreRunnable(private val view: LinkEditorText) : Runnable {
    override fun run() {
        view.runWithSpannable { view.refreshRanges() }
    }
}
