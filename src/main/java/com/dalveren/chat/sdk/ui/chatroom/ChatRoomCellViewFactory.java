/*
 * Creates a new MessageCellView for each cell the CellViewRegistry asks for, passing the context,
 * cell config and isLeft straight through.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellConfig;
import com.dalveren.chat.sdk.ui.chatroom.cell.MessageCellView;

public final class ChatRoomCellViewFactory implements CellViewRegistry.ViewCreator {
    @Override
    public final View createView(Context context, ChatCellConfig cell, boolean isLeft) {
        return new MessageCellView(context, cell, isLeft);
    }
}
