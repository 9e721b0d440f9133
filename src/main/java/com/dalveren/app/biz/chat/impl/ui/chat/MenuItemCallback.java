/* Hands the item chosen in a chat list row's menu to its click handler. */
package com.dalveren.app.biz.chat.impl.ui.chat;

import android.app.Dialog;
import android.view.View;

import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListMenuClickHandler;
import com.dalveren.materialdialogs.MaterialDialog;

public class MenuItemCallback implements MaterialDialog.ListCallback {

    public final ChatListMenuClickHandler handler;

    public MenuItemCallback(ChatListMenuClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSelection(Dialog dialog, View itemView, int which, CharSequence text) {
        handler.onClick(which);
    }
}
