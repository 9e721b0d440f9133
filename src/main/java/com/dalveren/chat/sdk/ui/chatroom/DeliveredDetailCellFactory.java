/*
 * Registry factory building a DeliveredDetailCell on each call, passing the context, the cell
 * model and the outgoing flag straight through.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.CellModel;
import com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.ui.delivered.DeliveredDetailCell;

public final class DeliveredDetailCellFactory implements CellRegistry.Factory {
    @Override
    public final View createCellView(final Context context, final CellModel cellModel, final boolean isOutgoing) {
        return new DeliveredDetailCell(context, cellModel, isOutgoing);
    }

}
