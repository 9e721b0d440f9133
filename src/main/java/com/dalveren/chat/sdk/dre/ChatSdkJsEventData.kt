/*
 * Holder that pairs an optional event name with an optional raw data string.
 */
package com.dalveren.chat.sdk.dre

data class ChatSdkJsEventData(
    val eventName: String?,
    val data: String?,
)
