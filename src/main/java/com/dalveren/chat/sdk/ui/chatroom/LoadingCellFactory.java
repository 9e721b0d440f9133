/*
 * Base-registry factory creating a LoadingCell from the context; the registry argument is neither
 * stored nor passed on.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.LoadingCell;

public class LoadingCellFactory extends CellRegistry.BaseCellFactory {

    public LoadingCellFactory(CellRegistry cellRegistry) {
    }

    @Override
    public View createView(Context context) {
        return new LoadingCell(context);
    }
}
