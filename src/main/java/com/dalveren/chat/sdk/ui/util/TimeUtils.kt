/* Time conversions of the chat UI. */
package com.dalveren.chat.sdk.ui.util

import java.util.concurrent.TimeUnit

object TimeUtils {

    fun secondsToMillis(seconds: Int): Long = TimeUnit.SECONDS.toMillis(seconds.toLong())
}
