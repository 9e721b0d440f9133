package com.dalveren.feeds.feedlibrary.post.captionlink

import android.text.Editable
import android.text.TextWatcher

/** Marks the links again after the user changed the text (not after the links' own changes). */
class LinkTextWatcher(private val view: LinkEditorText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (!view.isSuppressed) {
            view.runWithSpannable { view.refreshRanges() }
        }
    }
}
