/*
 * Registry factory building a SystemCell from the context and cell model only; the outgoing flag
 * is accepted but not passed on.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.CellModel;
import com.dalveren.chat.sdk.ui.chatroom.cell.SystemCell;

public final class SystemCellFactory implements CellRegistry.Factory {

    @Override
    public final View createCellView(final Context context, final CellModel cellModel, final boolean isOutgoing) {
        return new SystemCell(context, cellModel);
    }
}
