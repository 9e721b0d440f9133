/*
 * Registry factory building an OutForDeliveryCell on each call from the context, the cell model
 * and whether the message is outgoing.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.CellModel;
import com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.ui.outfordelivery.OutForDeliveryCell;

public final class OutForDeliveryCellFactory implements CellRegistry.Factory {

    @Override
    public final View createCellView(final Context context, final CellModel cellModel, final boolean isOutgoing) {
        return new OutForDeliveryCell(context, cellModel, isOutgoing);
    }
}
