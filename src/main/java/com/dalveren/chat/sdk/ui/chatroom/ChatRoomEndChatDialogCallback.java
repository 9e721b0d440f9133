/*
 * Receives the end-chat popup's result and records it as a click tracking event on the popup
 * button.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomTrackingAction;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomUiElement;

public final class ChatRoomEndChatDialogCallback implements Function1 {
    public final ChatRoomPresenter presenter;

    public ChatRoomEndChatDialogCallback(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Boolean: any other type throws ClassCastException, and null
        // throws NullPointerException when it is unboxed.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ChatRoomPresenter presenter = this.presenter;
        // The label defaults to "cancel" and becomes "confirm" only for true; for example, tapping
        // confirm passes true and tracks "confirm".
        String str = "cancel";
        if (booleanValue) {
            str = "confirm";
        }
        presenter.trackChatEvent(ChatRoomTrackingAction.CLICK, ChatRoomUiElement.END_CHAT_POPUP_BUTTON, str);
        return Unit.INSTANCE;
    }
}
