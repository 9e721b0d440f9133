/*
 * Handles a tap on the "translate" link in a chat cell. It swaps the cell text for an animated
 * icon plus a grey "translating" label and dispatches a Translate intent for the message in the
 * current locale. It then fires an analytics event with the current original and translated texts,
 * each suffixed with its language unless the source already matches the display language. The
 * holder's translating flag is set first so that repeated taps are ignored.
 */
package com.dalveren.chat.sdk.ui.chatroom.cell

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.domain.intent.ChatIntent
import com.dalveren.chat.sdk.ui.chatroom.model.event.ChatEvent
import com.dalveren.chat.sdk.ui.util.ChatResources
import com.dalveren.plugins.chat.translation.utils.TranslationUtils
import com.dalveren.tw.R

open class TranslateClickableSpan(val holder: ChatCellUView) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (holder.translating) return

        // Prevent repeated translation
        holder.translating = true

        val textView = holder.textView
        val builder = SpannableStringBuilder()
        // "icon" is four characters of placeholder text that the ImageSpan covers from 0 to 4, so
        // the drawable shows in place of the word.
        builder.append("icon")
        val icon = ImageSpan(holder.icon, DynamicDrawableSpan.ALIGN_BASELINE)
        holder.icon.setBounds(0, 0, ChatCellUView.ICON_SIZE, ChatCellUView.ICON_SIZE)
        builder.setSpan(icon, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(" ")
        // start and end cover only the translating label, so the grey colour does not tint the
        // icon or the space before it.
        val start = builder.length
        builder.append(ChatResources.getString(R.string.chat_sdk_translating))
        val end = builder.length
        val colorSpan = ForegroundColorSpan(Color.GRAY)
        builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = builder
        holder.icon.start()

        // Posted to the text view's message queue, so it runs after the current click handling and
        // redraw.
        textView.post(ResetIconRunnable(holder))

        val conversationId = holder.message.conversationId
        val bizId = holder.message.bizId
        val messageId = holder.message.messageId
        val lang = TranslationUtils.getLanguageTag(ChatSdk.config.getLocale())
        val intent = ChatIntent.Translation.Translate(conversationId, bizId, lang, messageId)
        holder.intentDispatcher.dispatch(intent)

        val translationData = holder.message.translationData
        // Both values stay empty when the message has no translation data.
        var originalContent = ""
        var translatedContent = ""

        translationData?.let {
            originalContent = translationData.originalText ?: ""
            translatedContent = translationData.translatedText ?: ""

            // The language suffix is added only when the locale gives a non-null language tag.
            if (TranslationUtils.getLanguageTag(ChatSdk.config.getLocale()) != null) {
                var isSameLanguage = false
                // Check whether the source language equals the display language.
                val data = holder.message.translationData
                data?.let {
                    ChatSdk.config.getLocale()
                    // The languages count as the same only when a translation result exists and
                    // the source equals the display language; then no suffixes are added.
                    if (!TextUtils.isEmpty(data.translationResult) &&
                        data.sourceLanguage == data.displayLanguage
                    ) {
                        isSameLanguage = true
                    }
                }

                if (!isSameLanguage) {
                    val translatedSourceLanguage = translationData.sourceLanguage ?: ""
                    val translatedTargetLanguage = translationData.targetLanguage ?: ""
                    // For example, originalText "Hola" with sourceLanguage "es" becomes "Hola/es",
                    // and a null language leaves a trailing "/", as in "Hola/".
                    originalContent += "/$translatedSourceLanguage"
                    translatedContent += "/$translatedTargetLanguage"
                }
            }
        }
        val eventMessageId = holder.message.messageId
        val eventConversationId = holder.message.conversationId
        val messageType = holder.message.messageType
        // A message counts as the user's own exactly when it is not incoming.
        val isOwnMessage = !holder.message.isIncoming
        ChatEvent.TranslateMessageContentTappedEvent(
            messageType,
            eventMessageId,
            eventConversationId,
            translatedContent,
            originalContent,
            isOwnMessage
        ).dispatch()
    }

    /**
     * Shows the link in the primary colour without the default underline.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = ChatResources.getColor(R.color.primary)
        textPaint.isUnderlineText = false
    }
}
