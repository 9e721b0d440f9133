/*
 * Creates a CustomCell from the cell context; the boolean flag is ignored, unlike in the system
 * and user cell factories.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.CellContext;
import com.dalveren.app.ui.chat.cell.CustomCell;

public final class CustomCellFactory implements ChatCellFactory.CellCreator {
    @Override // com.dalveren.app.ui.chat2.ChatCellFactory.CellCreator
    public final View createCell(Context context, CellContext cellContext, boolean flag) {
        return new CustomCell(context, cellContext);
    }
}
