package com.dalveren.app.pushnotification.notificationui.custom

import android.text.Html

/** Turns the HTML text of a custom notification layout into styled text. */
object CustomLayoutTextFormatter {

    fun format(html: String?): CharSequence =
        if (html.isNullOrEmpty()) "" else Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).trim()
}
