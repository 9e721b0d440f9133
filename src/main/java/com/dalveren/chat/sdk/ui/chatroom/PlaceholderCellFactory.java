/*
 * Creates a LoadingCell, the same view type LoadingCellFactory returns; the registry argument is
 * not kept.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.LoadingCell;

public class PlaceholderCellFactory extends CellRegistry.BaseCellFactory {

    public PlaceholderCellFactory(CellRegistry cellRegistry) {
    }

    @Override
    public View createView(Context context) {
        return new LoadingCell(context);
    }
}
