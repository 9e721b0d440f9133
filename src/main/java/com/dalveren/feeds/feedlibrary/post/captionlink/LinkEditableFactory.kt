package com.dalveren.feeds.feedlibrary.post.captionlink

import android.text.Editable

/** Makes the editor's text a LinkSpannableStringBuilder. */
class LinkEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable = LinkSpannableStringBuilder(source)
}
