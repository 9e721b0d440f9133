/*
 * Cell creator that wraps a MediaCellItem in a new MediaCellView.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.MediaCellItem;
import com.dalveren.app.ui.chat.cell.MediaCellView;

public class ChatMediaCellFactory extends ChatCellFactory.ItemCellCreator {

    public ChatMediaCellFactory(ChatCellFactory chatMessageAdapter) {
    }

    @Override
    public View createCell(Context context, MediaCellItem item, boolean isMine) {
        // The view is built from the context and item only, so isMine does not change what is
        // created.
        return new MediaCellView(context, item);
    }
}
