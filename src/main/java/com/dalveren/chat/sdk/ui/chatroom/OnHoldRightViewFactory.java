package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellConfig;
import com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.ui.onhold.OnHoldRightView;

public final class OnHoldRightViewFactory implements CellViewRegistry.ViewCreator {
    @Override
    public final View createView(Context context, ChatCellConfig cell, boolean isLeft) {
        return new OnHoldRightView(context, cell, isLeft);
    }
}
