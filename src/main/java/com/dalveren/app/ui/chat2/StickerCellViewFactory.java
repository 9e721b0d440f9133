/*
 * Builds a MessageCell from a sticker item when asked for a sticker cell view.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.MessageCell;
import com.dalveren.app.ui.chat.cell.StickerItem;

public class StickerCellViewFactory extends ChatCellFactory.CellViewFactory {
    /**
     * The ChatCellFactory argument is not stored or used.
     */
    public StickerCellViewFactory(ChatCellFactory chatCellFactory) {
    }

    @Override // com.dalveren.app.ui.chat2.ChatCellFactory.CellViewFactory
    public View createStickerCell(Context context, StickerItem stickerItem, boolean flag) {
        return new MessageCell(context, stickerItem);
    }
}
