/*
 * Where the chat SDK writes its log lines (ChatSdk.logger): a message with its tags.
 */
package com.dalveren.chat.sdk

fun interface LogCallback {
    fun log(tags: List<String>, message: String)
}
