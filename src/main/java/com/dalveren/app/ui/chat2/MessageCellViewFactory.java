/*
 * Builds a MessageCell for a message item when asked for a message cell view.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.MessageCell;
import com.dalveren.app.ui.chat.cell.MessageItem;

public class MessageCellViewFactory extends ChatCellFactory.CellViewBinder {
    /**
     * The ChatCellFactory argument is not stored or used.
     */
    public MessageCellViewFactory(ChatCellFactory chatCellFactory) {
    }

    @Override // com.dalveren.app.ui.chat2.ChatCellFactory.CellViewBinder
    public View createMessageCell(Context context, MessageItem messageItem, boolean flag) {
        return new MessageCell(context, messageItem);
    }
}
