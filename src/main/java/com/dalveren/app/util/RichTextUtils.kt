package com.dalveren.app.util

import java.util.regex.Pattern

/**
 * Turns a chat message's rich text markup into the HTML that Html.fromHtml reads. The markup is
 * HTML in which the sender's line breaks stand as they were typed.
 */
object RichTextUtils {

    /** Two or more spaces in a row, which HTML would fold into one. */
    val whitespacePattern: Pattern = Pattern.compile(" {2,}")

    private val tagPattern = Pattern.compile("<[^>]*>")

    /** Line breaks become breaks, and runs of spaces between tags keep their width. */
    fun toRichTextHtml(rawText: String): String {
        val html = StringBuilder()
        val tags = tagPattern.matcher(rawText)
        var start = 0
        while (tags.find()) {
            html.append(keepSpaces(rawText.substring(start, tags.start()))).append(tags.group())
            start = tags.end()
        }
        html.append(keepSpaces(rawText.substring(start)))
        return toLegacyRichTextHtml(html.toString())
    }

    /** The legacy markup: line breaks become breaks, the rest is read as it stands. */
    fun toLegacyRichTextHtml(rawText: String): String =
        rawText.replace("\r\n", "\n").replace("\n", "<br>")

    private fun keepSpaces(text: String): String {
        val spaces = whitespacePattern.matcher(text)
        val kept = StringBuffer()
        while (spaces.find()) {
            spaces.appendReplacement(kept, " " + "&nbsp;".repeat(spaces.group().length - 1))
        }
        return spaces.appendTail(kept).toString()
    }
}
