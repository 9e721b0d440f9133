package com.dalveren.feeds.feedlibrary.post.captionlink

import android.graphics.drawable.Drawable

/** The editor that shows a caption's links: where their info comes from and how their icon looks. */
interface LinkEditorView {
    val linkRepo: LinkRepo
    val iconDrawable: Drawable

    /** Holds the editor's own reactions back while a link's text is being changed. */
    fun suppress()

    fun unsuppress()

    /** Tells the editor that the link has left its text. */
    fun openLink(url: String)

    /** Whether a selection from start to end leaves every link whole. */
    fun isSelectionFree(start: Int, end: Int): Boolean

    /** Finds the links in the text again. */
    fun refreshRanges()
}
