/*
 * View creator that builds a new ChatBubbleCellView for each create call.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleCellView;

public class ChatBubbleCellFactory extends ChatCellFactory.ViewCreator {

    public ChatBubbleCellFactory(ChatCellFactory chatMessageAdapter) {
    }

    @Override
    public View create(Context context) {
        // A fresh view is returned on every call, and nothing is cached here.
        return new ChatBubbleCellView(context);
    }
}
