/*
 * Keeps the chat room's keyboard layout in step with window focus: it collapses the panel and
 * hides the keyboard on focus loss, then allows the keyboard again on focus gain.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.view.ViewTreeObserver;

import com.dalveren.chat.sdk.databinding.ChatRoomLayoutBinding;

public final class ChatRoomWindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final ChatRoomView chatRoom;

    public ChatRoomWindowFocusListener(ChatRoomView chatRoom) {
        this.chatRoom = chatRoom;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        ChatRoomView chatRoom = this.chatRoom;
        ChatRoomLayoutBinding binding = chatRoom.binding;
        if (hasFocus) {
            binding.keyboardLayout.setIgnoreShowKeyboard(false);
        } else {
            // Before hiding, the panel height is set to 0 and keyboard-show events are ignored, so
            // that nothing reopens the keyboard while the window is unfocused. The flag is cleared
            // only when focus returns.
            binding.keyboardLayout.setPanelHeight(0, false);
            binding.keyboardLayout.setIgnoreShowKeyboard(true);
            chatRoom.hideKeyboard();
        }
    }
}
