/*
 * A chat list cell that shows an animated typing icon and an optional label, both driven by the
 * shared typing store's state. On construction it inflates and binds its layout, gets the typing
 * store and UI event bus from the app component, sets itself up as a horizontal, centered row, and
 * attaches the loading animation to the icon. Each bind reads the current typing state, sets the
 * label, notifies the cell context, and posts a tracking event only when the bound conversation
 * changes. hideActionBar forgets the conversation, and detaching resets the icon animation.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isGone
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.MessageEventData
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.chat.ChatFeatureFlags
import com.dalveren.app.data.typing.TypingState
import com.dalveren.app.data.typing.TypingStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.databinding.TypingIndicatorBinding
import com.dalveren.app.ext.resetAnimation
import com.dalveren.app.ui.base.ActionBarController
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.common.LoadingAnimationHelper
import com.dalveren.app.util.UiEventBus
import com.dalveren.sdk.modules.chat.callback.ChatCellEvent
import com.dalveren.tw.R

class TypingIndicatorView(
    context: Context,
    private val cellContext: CellContext?,
    shouldAnimate: Boolean,
) : LinearLayout(context), Bindable, ActionBarController {
    val binding: TypingIndicatorBinding
    private val typingStore: TypingStore
    private val uiEventBus: UiEventBus
    /**
     * This starts as null, so the first bind of a message with a conversation id always posts
     * tracking.
     */
    private var conversationId: Long? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_typing_indicator_item_layout, this)
        binding = TypingIndicatorBinding.bind(this)
        typingStore = ShopeeApplication.instance().appComponent.typingStore()
        uiEventBus = ShopeeApplication.instance().appComponent.uiEventBus()

        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        minimumWidth = ResourceUtils.getDimenPx(R.dimen.chat_typing_indicator_min_width)
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = HORIZONTAL

        LoadingAnimationHelper().attach(binding.icon)
        binding.icon.resetAnimation()
    }

    override fun bind(data: Any?) {
        val message = data as ChatMessage?
        val binding = binding

        binding.icon.visibility = View.VISIBLE

        val typingState = typingStore.state

        // The label is visible only when the feature flag is on and the state is not HIDE.
        binding.label.visibility = if (
            ChatFeatureFlags.isTypingIndicatorEnabled() && typingState != TypingState.HIDE
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Every state other than DOT_TYPE hides the label whatever the check above decided, so the
        // label ends up visible only for DOT_TYPE with the flag on. The content container is
        // capped at the dot view width in those other states.
        if (typingState == TypingState.DOT_TYPE) {
            binding.label.text = ResourceUtils.getString(R.string.sp_label_typing_title_dot_typing)
        } else {
            binding.label.isGone = true
            // This step is skipped when no cell context was given.
            cellContext?.chatContentContainer?.apply {
                maximumWidth = ResourceUtils.getDimenPx(
                    R.dimen.chat_typing_indicator_dot_view_max_width,
                )
            }
        }

        cellContext?.dispatch(ChatCellEvent.Bound)

        val newConversationId = message?.conversationId
        // Example: binding two messages from conversation 5 posts once, and moving to conversation
        // 7 posts again. After hideActionBar, the next bind for conversation 5 posts again.
        if (newConversationId != conversationId) {
            conversationId = newConversationId

            uiEventBus.bus.trackingHolder.apply {
                // The holder's message is set before posting, so the event carries the message
                // just bound.
                this.message = message
                EventBus.post("ON_FIRE_TRACKING", MessageEventData(this.message), EventBus.BusType.UI_BUS)
            }
        }
    }

    override fun refresh() {
    }

    override fun applyBuilder() {
    }

    override fun hideActionBar() {
        // Clearing the id makes the next bind post tracking even for the same conversation.
        conversationId = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The icon animation is reset whenever the cell leaves the window.
        binding.icon.resetAnimation()
    }
}
