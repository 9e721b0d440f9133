/*
 * Shows a launcher bar, hidden by default, for the chatbot's recommended reply, and converts its
 * two buttons into launcher actions on the injected UI event bus. Construction inflates and binds
 * the layout and runs injection before any listener can fire. Callers set recommendedReply so that
 * the open button has a reply to send.
 */
package com.dalveren.app.ui.chat2.chatbot.launcher

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.app.data.viewmodel.chat.chatbot.ChatbotRecommendedReplyData
import com.dalveren.app.databinding.ChatbotLauncherBinding
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.HasComponent
import com.dalveren.app.util.UiEventBus
import com.dalveren.tw.R

class ChatbotLauncherView(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet, 0) {
    lateinit var uiEventBus: UiEventBus
    /**
     * Read at tap time, so the open action carries the latest value assigned.
     */
    var recommendedReply: ChatbotRecommendedReplyData? = null
    val binding: ChatbotLauncherBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_bot_reply_rcmd_launcher_view, this)
        binding = ChatbotLauncherBinding.bind(this)
        // Requires the context to implement HasComponent with a ChatComponent, otherwise
        // construction throws on the casts.
        with((context as HasComponent<*>).component as ChatComponent) {
            inject(this@ChatbotLauncherView)
        }
        setBackgroundColor(ResourceUtils.getColor(R.color.white))
        // Starts GONE, and nothing in this class makes it visible.
        visibility = View.GONE
        binding.tvTittle.text = ResourceUtils.getString(R.string.sp_chat_suggested_reply_ai_assistant)

        binding.btnClose.setOnClickListener {
            uiEventBus.post(
                AdHocEvent.Builder(null)
                    .postValue(ChatbotLauncherAction(ChatbotLauncherAction.Action.CLOSE))
                    .build()
            )
        }

        binding.tvBtn.setOnClickListener {
            // With no reply set, a tap does nothing and posts no event.
            recommendedReply?.let { reply ->
                uiEventBus.post(
                    AdHocEvent.Builder(null)
                        .postValue(
                            ChatbotLauncherAction(
                                ChatbotLauncherAction.Action.OPEN_DRAWER, reply
                            )
                        )
                        .build()
                )
            }
        }
    }
}
