/*
 * Creates a new ImageBubbleView for each cell the CellViewRegistry requests, forwarding the
 * context, cell config and isLeft unchanged.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellConfig;
import com.dalveren.chat.sdk.ui.chatroom.cell.ImageBubbleView;

public final class ImageBubbleViewFactory implements CellViewRegistry.ViewCreator {
    @Override
    public final View createView(Context context, ChatCellConfig cell, boolean isLeft) {
        return new ImageBubbleView(context, cell, isLeft);
    }
}
