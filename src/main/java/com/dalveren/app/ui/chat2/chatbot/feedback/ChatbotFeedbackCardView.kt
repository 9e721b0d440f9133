/*
 * Builds a feedback card that regenerates a row of reason buttons from the reasons list and turns
 * taps into events on the injected UI event bus. Construction inflates the layout, binds it and
 * runs injection, so the binding and bus exist before any click or reasons assignment. Assigning
 * reasons rebuilds the buttons. Each button reports its own reason as a FEEDBACK launcher action,
 * while the close button reports a CLOSE card action.
 */
package com.dalveren.app.ui.chat2.chatbot.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.chatbot.ChatbotRecommendedReplyData
import com.dalveren.app.databinding.ChatbotFeedbackCardBinding
import com.dalveren.app.network.http.data.chat.cleanup.FeedbackReason
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.HasComponent
import com.dalveren.app.util.UiEventBus
import com.dalveren.tw.R

class ChatbotFeedbackCardView(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet, 0) {
    /**
     * Filled by the injection in init, and read only when a button is tapped, so it is always set
     * by then.
     */
    lateinit var uiEventBus: UiEventBus
    var recommendedReply: ChatbotRecommendedReplyData? = null
    /**
     * The field keeps the list in the order given, and only the views follow id order. Assigning
     * null leaves the current buttons in place, while an empty list clears them all.
     */
    var reasons: List<FeedbackReason>? = null
        set(value) {
            field = value
            // Sorting by id fixes the button order whatever the input order is, so ids 3, 1, 2
            // show as 1, 2, 3.
            value?.sortedBy { it.id }?.let {
                with(binding.flContent) {
                    // Clearing first stops repeated assignments from stacking duplicate buttons.
                    removeAllViews()
                    for (reason in it) {
                        val button = AppCompatTextView(this@ChatbotFeedbackCardView.context).apply {
                            id = View.generateViewId()
                            setTextAppearance(R.style.RobotoRSmall)
                            layoutParams = ConstraintLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT
                            )
                            background =
                                ResourceUtils.getDrawable(R.drawable.btn_chatbot_rcmd_feed_card)
                            setPadding(
                                buttonPadding,
                                buttonPadding,
                                buttonPadding,
                                buttonPadding
                            )
                            // The language is read as each button is built, so a later language
                            // change only shows once reasons is set again. With app language "id"
                            // and translations for "en" and "id", the "id" text wins. With only
                            // "en" present, the English text is used. With no match or null
                            // translations, the button is blank.
                            val language = ShopeeApplication.get().appComponent
                                .languageStore().getLanguage()
                            // Prefer the app language, fall back to English
                            text =
                                reason.translations?.firstOrNull {
                                    it.lang == language
                                }?.text
                                    ?: reason.translations?.firstOrNull {
                                        it.lang == "en"
                                    }?.text
                                    ?: ""
                            textAlignment = View.TEXT_ALIGNMENT_CENTER
                            setTextColor(
                                ContextCompat.getColorStateList(
                                    context,
                                    R.color.btn_chatbot_feedback_color
                                )
                            )
                            // Captures this button's reason, so the posted event identifies which
                            // one was tapped.
                            setOnClickListener {
                                uiEventBus.post(
                                    AdHocEvent.Builder(null)
                                        .postValue(
                                            ChatbotLauncherAction(
                                                ChatbotLauncherAction.Action.FEEDBACK, reason
                                            )
                                        ).build()
                                )
                            }
                        }
                        addView(button)
                    }
                }
            }
        }
    /**
     * Initialised in declaration order before init runs, and used only by the reasons setter.
     */
    val buttonPadding = ResourceUtils.getDimension(
        R.dimen.chatbot_rcmd_feedback_button_padding
    ).toInt()
    val binding: ChatbotFeedbackCardBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_bot_reply_rcmd_feedback_card_view, this)
        binding = ChatbotFeedbackCardBinding.bind(this)
        // Requires the context to implement HasComponent with a ChatComponent, otherwise the casts
        // throw during construction.
        with((context as HasComponent<*>).component as ChatComponent) {
            inject(this@ChatbotFeedbackCardView)
        }
        // Replaces any params set before this point with full width and a height that wraps the
        // content.
        layoutParams =
            FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ResourceUtils.getColor(R.color.background_light))
        binding.tvTittle.text =
            ResourceUtils.getString(R.string.sp_chat_suggested_reply_feedback_ttile)

        // Posts a CLOSE action of the card's own action type, unlike the reason buttons, which
        // post launcher actions.
        binding.btnClose.setOnClickListener {
            uiEventBus.post(
                AdHocEvent.Builder(null)
                    .postValue(
                        ChatbotFeedbackCardAction(
                            ChatbotFeedbackCardAction.Action.CLOSE
                        )
                    ).build()
            )
        }
    }
}
