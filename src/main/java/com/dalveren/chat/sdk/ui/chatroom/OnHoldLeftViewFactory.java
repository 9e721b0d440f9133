/*
 * Creates a new OnHoldLeftView each time the CellViewRegistry asks this ViewCreator, passing the
 * context, cell config and isLeft through unchanged.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellConfig;
import com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.ui.onhold.OnHoldLeftView;

public final class OnHoldLeftViewFactory implements CellViewRegistry.ViewCreator {
    @Override
    public final View createView(Context context, ChatCellConfig cell, boolean isLeft) {
        return new OnHoldLeftView(context, cell, isLeft);
    }
}
