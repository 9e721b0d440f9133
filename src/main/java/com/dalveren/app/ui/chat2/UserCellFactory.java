/*
 * Creates a UserCell from the cell context and forwards the boolean flag unchanged.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.CellContext;
import com.dalveren.app.ui.chat.cell.UserCell;

public final class UserCellFactory implements ChatCellFactory.CellCreator {
    @Override // com.dalveren.app.ui.chat2.ChatCellFactory.CellCreator
    public final View createCell(Context context, CellContext cellContext, boolean flag) {
        return new UserCell(context, cellContext, flag);
    }
}
