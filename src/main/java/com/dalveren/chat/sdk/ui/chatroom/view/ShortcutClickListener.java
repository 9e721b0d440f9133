/*
 * Click handler for one shortcut tag: it forwards that tag's item to the owning ChatShortcutView's
 * listener.
 */
package com.dalveren.chat.sdk.ui.chatroom.view;

import android.view.View;

import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutItem;

public final class ShortcutClickListener implements View.OnClickListener {

    public final ChatShortcutView shortcutView;
    public final MessageShortcutItem shortcutItem;

    public ShortcutClickListener(ChatShortcutView shortcutView,
                          MessageShortcutItem shortcutItem) {
        this.shortcutView = shortcutView;
        this.shortcutItem = shortcutItem;
    }

    @Override
    public final void onClick(View it) {
        // The listener is read on each click rather than captured, so replacing or clearing it on
        // the view also affects tags that already exist.
        ChatShortcutView.ShortcutListener shortcutListener = shortcutView.shortcutListener;
        if (shortcutListener != null) {
            shortcutListener.onShortcutClick(
                    shortcutItem);
        }
    }
}
