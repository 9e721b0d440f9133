/*
 * Intention callback for the product comparison shortcut tool. When an intention is picked, it
 * asks the ChatController to send it with the stored text and callback. Chat, conversation,
 * session and entry details are read from the presenter at that moment.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.protocol.action.ShortcutToolSource;

import kotlin.jvm.functions.Function1;

public final class ProductComparisonListener implements ChatRoomPresenter.IntentionCallback {

    public final ChatController owner;
    public final ChatRoomPresenter presenter;
    public final String text;
    public final Function1 callback;

    public ProductComparisonListener(ChatController owner, ChatRoomPresenter chatRoomPresenter, String str, Function1 function1) {
        this.owner = owner;
        this.presenter = chatRoomPresenter;
        this.text = str;
        this.callback = function1;
    }

    @Override
    public final void onIntentionSelected(ChatIntention chatIntention) {
        // The source is always the value of Shortcut_Tool_Product_Comparison.
        owner.sendShortcutToolIntention(presenter.chatId, presenter.getConversationType(), chatIntention, this.text, presenter.getSessionId(), presenter.entryPoint, ShortcutToolSource.Shortcut_Tool_Product_Comparison.getValue(), this.callback);
    }
}
