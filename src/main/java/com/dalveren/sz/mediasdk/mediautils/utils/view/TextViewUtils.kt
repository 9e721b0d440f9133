package com.dalveren.sz.mediasdk.mediautils.utils.view

object TextViewUtils {
    /** The text cut to at most maxLength characters, "..." ending a cut one. */
    @JvmStatic
    fun getLimitString(text: String?, maxLength: Int): String {
        if (text == null) {
            return ""
        }
        return if (text.length <= maxLength) text else text.substring(0, maxLength) + "..."
    }
}
