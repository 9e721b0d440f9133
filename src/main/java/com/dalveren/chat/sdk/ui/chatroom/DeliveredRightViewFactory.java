/*
 * Creates a new DeliveredRightView for a cell whenever the CellViewRegistry requests it, with the
 * context, cell config and isLeft passed through as given.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellConfig;
import com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.ui.delivered.DeliveredRightView;

public final class DeliveredRightViewFactory implements CellViewRegistry.ViewCreator {
    @Override
    public final View createView(Context context, ChatCellConfig cell, boolean isLeft) {
        return new DeliveredRightView(context, cell, isLeft);
    }
}
