/*
 * Bolds an entire piece of text for the textie library and returns it as an immutable
 * SpannedString.
 */
package com.dalveren.chat.sdk.ui.chatroom.view

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.StyleSpan

class BoldSpanFormatter : com.amulyakhare.textie.a {

    /**
     * value must be a non-null CharSequence, or the cast throws. For "05:30", the bold span covers
     * indices 0 to 5.
     */
    override fun format(value: Any?): SpannedString {
        val source = value as CharSequence
        val spannable = SpannableString(source)
        spannable.setSpan(StyleSpan(Typeface.BOLD), DEFAULT_VALUE, spannable.length, 0)
        return SpannedString(spannable)
    }

    companion object {

        private const val DEFAULT_VALUE = 0
    }
}
