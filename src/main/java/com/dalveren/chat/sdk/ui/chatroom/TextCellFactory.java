/*
 * Registry factory that builds a TextCell on each call, handing it the context, the cell model and
 * the outgoing flag unchanged.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.CellModel;
import com.dalveren.chat.sdk.ui.chatroom.cell.TextCell;

public final class TextCellFactory implements CellRegistry.Factory {

    @Override
    public final View createCellView(final Context context, final CellModel cellModel, final boolean isOutgoing) {
        return new TextCell(context, cellModel, isOutgoing);
    }
}
