/*
 * Creates an ImageCell from the cell context; the boolean flag is ignored.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.CellContext;
import com.dalveren.app.ui.chat.cell.ImageCell;

public final class ImageCellFactory implements ChatCellFactory.CellCreator {
    @Override // com.dalveren.app.ui.chat2.ChatCellFactory.CellCreator
    public final View createCell(Context context, CellContext cellContext, boolean flag) {
        return new ImageCell(context, cellContext);
    }
}
