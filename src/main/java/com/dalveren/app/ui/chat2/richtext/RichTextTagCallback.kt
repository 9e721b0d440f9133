package com.dalveren.app.ui.chat2.richtext

import android.text.Editable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import org.xml.sax.Attributes

/**
 * Takes the tags of a rich text that the screen handles itself: with a [GeneralDataStrategyHolder],
 * a link's text hands the link's data to it when tapped. Other tags, and links when there is no
 * holder, are left to Html.fromHtml.
 */
class RichTextTagCallback(private val generalDataStrategyHolder: GeneralDataStrategyHolder?) {

    private val openLinks = ArrayDeque<Pair<Int, String>>()

    /** True when the tag was taken here. attributes is null for a closing tag. */
    fun handleTag(opening: Boolean, tag: String, output: Editable, attributes: Attributes?): Boolean {
        val holder = generalDataStrategyHolder ?: return false
        if (!tag.equals("a", ignoreCase = true)) return false
        if (opening) {
            openLinks.addLast(output.length to (attributes?.getValue("", "href") ?: ""))
        } else {
            val (start, data) = openLinks.removeLastOrNull() ?: return true
            if (start < output.length) {
                output.setSpan(LinkSpan(holder, data), start, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return true
    }

    private class LinkSpan(private val holder: GeneralDataStrategyHolder, private val data: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            holder.onLinkClick(widget, data)
        }
    }
}
