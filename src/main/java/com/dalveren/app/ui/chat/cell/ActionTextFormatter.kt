/*
 * Formats a chat action string by dropping its <a> and </a> markers and making the text they
 * wrapped clickable through an ActionClickSpan, colored with the positive action color and bound
 * to the message. Any failure while building the span is reported, and the text is returned
 * without a span.
 */
package com.dalveren.app.ui.chat.cell

import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import com.amulyakhare.textie.a
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.app.application.CrashReporter
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.tw.R

class ActionTextFormatter(
    private val message: ChatMessage,
) : a {
    override fun format(t: Any?): SpannedString {
        val text = t as String
        var formattedText: CharSequence = text
        try {
            val invalidFormatArray = Regex("<a>.*</a>").find(formattedText, 0)
            if (invalidFormatArray != null) {
                val start = invalidFormatArray.range.first
                // range.last is the final '>' of </a>, so subtracting 6 gives the exclusive end
                // once the seven tag characters are removed: "Tap <a>here</a>" matches 4..14,
                // giving the span 4..8, which is "here" in "Tap here".
                val end = invalidFormatArray.range.last - 6
                formattedText = text
                    .replace("<a>", "")
                    .replace("</a>", "")
                val ss = SpannableString(formattedText)
                ss.setSpan(
                    ActionClickSpan(
                        ResourceUtils.getColor(R.color.chat_action_positive_text_color),
                        message,
                    ),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                formattedText = ss
            }
        } catch (ignored: Throwable) {
            CrashReporter.log(ignored, ignored)
        }
        return SpannedString(formattedText)
    }
}
