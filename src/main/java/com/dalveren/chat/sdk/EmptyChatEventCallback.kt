/*
 * The chat SDK's event callback until the host sets one: it does nothing with any action.
 */
package com.dalveren.chat.sdk

import android.content.Context
import com.dalveren.chat.sdk.domain.model.ChatMessage2
import org.json.JSONObject

object EmptyChatEventCallback : ChatEventCallback {
    override fun replyToMessageById(messageId: Long) {}
    override fun copyMessage(context: Context, message: ChatMessage2, content: String?, aggregatedTranslatedContent: String?) {}
    override fun reportTranslationError(context: Context, message: ChatMessage2) {}
    override fun showTextMessage(context: Context, message: ChatMessage2, content: String?) {}
    override fun previewImage(context: Context, imageUrl: String) {}
    override fun openOrderSelection(context: Context, callback: (JSONObject) -> Unit) {}
    override fun expandTranslation(context: Context, message: ChatMessage2) {}
    override fun toggleTranslation(context: Context, message: ChatMessage2) {}
}
