/*
 * Renders the seller feedback reason panel for one message. When feedback or the reason panel is
 * hidden, the view is collapsed and its impression flag is cleared. Otherwise it reuses or
 * inflates one option row per configured reason, fills each row with localized text and a click
 * listener, and pads the right edge for the bubble tail. It then restores the container height,
 * attaches the long-press handler, and sends a single impression event per visible period, tracked
 * by view.impressionTracked.
 */
package com.dalveren.app.ui.chat.cell

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.application.CrashReporter
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.chat.ReasonDisplayState
import com.dalveren.app.data.viewmodel.chat.feedback.ChatMessageFeedbackDisplay
import com.dalveren.app.databinding.ChatFeedbackReasonOptionItemBinding
import com.dalveren.app.databinding.ChatSellerFeedbackBinding
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat2.ChatAnalytics
import com.dalveren.app.ui.chat2.utils.ChatBubbleLayoutHelper
import com.dalveren.app.util.ImageLongPressConfig
import com.dalveren.app.util.ViewSizeUtils
import com.dalveren.tw.R
import java.util.Locale

class SellerFeedbackReasonRenderer(
    private val message: ChatMessage,
    private val view: ChatMessageSellerFeedbackReasonView,
    private val binding: ChatSellerFeedbackBinding,
) : Function0<Unit> {
    override fun invoke() {
        if (message.feedbackDisplayOption == ChatMessageFeedbackDisplay.HIDDEN.value
            || message.sellerFeedbackReasonDisplayState == ReasonDisplayState.HIDDEN
        ) {
            view.visibility = View.GONE
            // Clearing the flag lets the impression fire again the next time the panel is shown.
            view.impressionTracked = false
            return
        }

        // This must be set before the padding step below, which reads isShowTail from
        // currentMessage.
        view.currentMessage = message
        view.visibility = View.VISIBLE

        // Set reason options
        val reasons = view.chatMessageSellerFeedbackConfigComponent.config.reasons
        val viewBinding = view.binding
        reasons?.forEachIndexed { index, reason ->
            var optionView = binding.reasonContainer.getChildAt(index)

            if (optionView == null) {
                // The row is inflated without attaching, so it gets the container's layout params,
                // and it is then added explicitly on the next line.
                optionView = LayoutInflater.from(viewBinding.reasonContainer.context).inflate(
                    R.layout.chat_message_feedback_reason_option_item,
                    viewBinding.reasonContainer,
                    false,
                )
                binding.reasonContainer.addView(optionView)
            }

            val currentLocale = Locale.getDefault()
            val reasonTranslation = reason.translations
            // Exact locale tag first, then language only, then the app language, each skipped when it has no text
            val reasonText = reasonTranslation?.firstOrNull {
                it.lang.equals(currentLocale.toLanguageTag(), ignoreCase = true)
            }?.text ?: reasonTranslation?.firstOrNull {
                // Only the part before the first '-' of the translation tag is compared, so with a
                // zh-TW locale a tag "zh-CN" matches here; a null tag counts as no match.
                it.lang?.split('-')?.firstOrNull()?.equals(
                    currentLocale.language,
                    ignoreCase = true,
                ) ?: false
            }?.text ?: reasonTranslation?.firstOrNull {
                it.lang?.equals(
                    ShopeeApplication.instance()?.appComponent?.languageStore()?.language(),
                    ignoreCase = true,
                ) ?: false
            }?.text ?: view.defaultReasonText(reason)
            ChatFeedbackReasonOptionItemBinding.bind(optionView).reasonText.text = reasonText

            // Every row is restyled with false and gets a new listener on each render, so a reused
            // row does not keep the earlier state.
            view.styleReasonItem(optionView, false)
            optionView.setOnClickListener(ReasonOptionClickListener(view, index, reason))
        }

        // The right padding equals the tail width when the bubble shows a tail, and 0 otherwise.
        val paddingRight = if (view.currentMessage?.isShowTail == true) {
            ChatBubbleLayoutHelper.tailWidth
        } else {
            0
        }
        view.setPadding(view.paddingLeft, view.paddingTop, paddingRight, view.paddingBottom)

        // -2 is WRAP_CONTENT. If the view's own height is not wrap, the container is set back to
        // wrap and its children's translationY is zeroed.
        if (view.visibility == View.VISIBLE && view.layoutParams.height != -2) {
            val reasonContainer = viewBinding.reasonContainer
            ViewSizeUtils.setHeight(-2, reasonContainer)
            reasonContainer.children.forEach { child -> child.translationY = 0f }
        }

        val longPress = FeedbackReasonLongPress(view, message)
        ImageLongPressConfig.attach(longPress, binding.expandIcon)

        // The flag is set even when tracking throws, so a failed impression is not retried until
        // the panel is hidden again.
        if (!view.impressionTracked) {
            val context = view.context
            try {
                val sessionId = ChatAnalytics.instance.getSessionId(context)
                val eventProperties = JsonObject().apply {
                    val viewedObjectArray = JsonArray()
                    // The payload's viewed_objects array holds one entry for this message.
                    viewedObjectArray.add(ChatAnalytics.instance.getViewedObject(message))
                    add("viewed_objects", viewedObjectArray)
                }
                ChatAnalytics.instance.trackChatEvent(
                    eventProperties,
                    ChatAnalytics.instance.getChatInfo(context),
                    sessionId,
                    "impression",
                    "chatbot_feedback",
                    "chatbot_feedback_reason",
                )
            } catch (error: Throwable) {
                CrashReporter.log(error, error)
            }

            view.impressionTracked = true
        }
    }
}
