/*
 * Shows a banner at the top of the chat room with an optional background colour, icon, text and
 * action button, all drawn from a ChatRoomTopBannerViewState. Construction inflates the layout,
 * gathers the four children into a binding and then passes the view to the activity component.
 * After that, renderState can be called any number of times with new states.
 */
package com.dalveren.chat.sdk.ui.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.dalveren.chat.sdk.databinding.ChatRoomTopBannerBinding
import com.dalveren.chat.sdk.di.ActivityComponent
import com.dalveren.chat.sdk.di.HasComponent
import com.dalveren.chat.sdk.domain.intent.ChatIntent
import com.dalveren.chat.sdk.domain.intent.IntentDispatcher
import com.dalveren.tw.R

class ChatRoomTopBannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding: ChatRoomTopBannerBinding

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.chat_sdk_chat_room_top_banner_view, this)
        // Look up the inflated children in order; a missing one is a layout error.
        val bannerIcon: AppCompatImageView = androidx.viewbinding.b.a(R.id.iv_banner_icon, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_banner_icon))
        val bannerContent: LinearLayout = androidx.viewbinding.b.a(R.id.l_banner_content, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.l_banner_content))
        val bannerButton: AppCompatTextView = androidx.viewbinding.b.a(R.id.tv_banner_button, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_banner_button))
        val bannerText: AppCompatTextView = androidx.viewbinding.b.a(R.id.tv_banner_text, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_banner_text))
        binding = ChatRoomTopBannerBinding(this, bannerIcon, bannerContent, bannerButton, bannerText)

        (context as HasComponent<ActivityComponent>).component.inject(this)
    }

    fun renderState(state: ChatRoomTopBannerViewState) {
        // A null colour or icon keeps whatever an earlier render set. The colour is a resource id
        // that is resolved through ContextCompat.
        state.bannerBackgroundColor?.let {
            binding.bannerContent.setBackgroundColor(ContextCompat.getColor(context, it))
        }

        state.bannerIcon?.let {
            binding.bannerIcon.setImageResource(it)
        }
        binding.bannerText.text = state.bannerText
        // The button shows only when both texts contain non-whitespace characters. Banner text
        // "Ready" with button text "  " hides it, and so does button text "View" with empty banner
        // text.
        val buttonText = state.bannerButtonText?.takeIf { it.isNotBlank() && state.bannerText.isNotBlank() }
        binding.bannerButton.isGone = buttonText == null
        binding.bannerButton.text = buttonText

        // Each render replaces the listener, so a click acts on the latest state rather than an
        // earlier one.
        binding.bannerButton.setOnClickListener(
            ChatRoomTopBannerClickListener(state, this)
        )
    }

    /**
     * This is lateinit, so reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dispatcher: IntentDispatcher<ChatIntent>
}
