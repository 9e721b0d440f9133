/*
 * Click handler for the reply bar's close button: it broadcasts a CLOSED_REPLY event on the UI bus
 * and, when the bar holds a message being replied to, records a click analytics action for that
 * message.
 */
package com.dalveren.app.ui.chat2.subview.reply;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.chat2.ChatAnalytics;

public final class ChatReplyBarCloseListener implements View.OnClickListener {

    public final ChatReplyBarView replyBar;

    public ChatReplyBarCloseListener(ChatReplyBarView replyBar) {
        this.replyBar = replyBar;
    }

    @Override
    public final void onClick(View it) {
        int delta = ChatReplyBarView.heightDelta;

        // Posted with a null payload before the null check, so bus listeners hear the close even
        // when no reply message is set.
        EventBus.post("CLOSED_REPLY", null, EventBus.BusType.UI_BUS);
        ChatAnalytics companion = ChatAnalytics.INSTANCE;
        final ChatMessage target = replyBar.replyMessage;
        if (target != null) {
            ChatAnalytics.trackAction(50, companion.getTrackingInfo(target), companion, null, null, "click", null,
                "replied_message_bar_close_button", null);
        }
    }
}
