/*
 * Models a Gson-parsed tab bar message: a tab id plus animations, each with localized text,
 * redirects, an id, a priority, an icon and a time window. Callers can check an animation with
 * isValid and isActive, and read its text through getLocalizedText, which falls back to the "en"
 * entry.
 */
package com.dalveren.app.data.store.bottomtabbar

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

data class BottomTabBarMessage(
        @SerializedName("tab_name")
        var tabId: String? = null,
        @SerializedName("animations")
        val animations: List<Animation> = listOf()
) {
    data class Animation(
            @SerializedName("text")
            private val text: Text? = null,

            @SerializedName("tab_redirect")
            val tabRedirect: JsonObject? = null,

            @SerializedName("bubble_redirect")
            val bubbleRedirect: BubbleRedirect? = null,

            @SerializedName("start_time")
            val startTime: Long? = Long.MAX_VALUE,

            @SerializedName("animation_id")
            val animationId: String? = null,

            @SerializedName("end_time")
            val endTime: Long? = Long.MIN_VALUE,

            @SerializedName("priority")
            val priority: Long? = 0L,

            @SerializedName("icon")
            val icon: String? = null
    ) {
        fun isValid(): Boolean {
            return text != null && !text.isEmpty() && !animationId.isNullOrEmpty()
        }

        /**
         * If locale "fr" is absent or empty, the "en" entry is returned when that key exists, even
         * if its value is empty; a null locale also falls through to "en", and with neither the
         * result is null.
         */
        fun getLocalizedText(locale: String?): String? {
            text?.let {
                if (!it[locale].isNullOrEmpty()) {
                    return it[locale]
                } else if (it.containsKey("en")) {
                    return it["en"]
                }
            }

            return null
        }

        /**
         * Active only strictly inside the window: with start 100 and end 200, the result is true
         * at 150 and false at 100 or 200.
         */
        fun isActive(): Boolean {
            /** Need to consider Animation's activated time **/
            val nowTime = TimeHelper.currentTime().toLong()
            // A null start or end makes the animation never active.
            val start = startTime ?: Long.MAX_VALUE
            val end = endTime ?: Long.MIN_VALUE

            if (start >= nowTime) {
                return false
            }

            if (end <= nowTime) {
                return false
            }

            return true
        }

        /**
         * Maps locale keys such as "en" to display text.
         */
        class Text : HashMap<String, String>()

        data class BubbleRedirect(
                @SerializedName("url")
                val url: String? = null
        )
    }
}
