/*
 * Cell creator that builds a new MessageCellView from the cell context and the presetImageSize
 * flag on every call.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellContext;
import com.dalveren.app.ui.chat.cell.MessageCellView;

public final class MessageCellFactory implements com.dalveren.app.ui.chat2.ChatCellFactory.CellCreator {

    @Override
    public final View create(Context context, ChatCellContext cellContext, boolean presetImageSize) {
        return new MessageCellView(context, cellContext, presetImageSize);
    }
}
