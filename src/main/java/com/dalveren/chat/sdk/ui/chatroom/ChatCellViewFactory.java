/*
 * Creates a new ChatCellView for each cell the CellViewRegistry requests, with the context, cell
 * config and isLeft passed through.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellConfig;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellView;

public final class ChatCellViewFactory implements CellViewRegistry.ViewCreator {
    @Override
    public final View createView(Context context, ChatCellConfig cell, boolean isLeft) {
        return new ChatCellView(context, cell, isLeft);
    }
}
