/*
 * Base-registry factory that creates a DateCell from the context alone; the CellRegistry
 * constructor argument is never stored.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.view.View;

import com.dalveren.chat.sdk.ui.chatroom.cell.DateCell;

public class DateCellFactory extends CellRegistry.BaseCellFactory {

    public DateCellFactory(CellRegistry cellRegistry) {
        super();
    }

    @Override
    public View createView(Context context) {
        return new DateCell(context);
    }
}
