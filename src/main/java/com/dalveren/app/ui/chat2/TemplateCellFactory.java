/*
 * View creator that returns a new TemplateCellView, built from the context alone, on each create
 * call.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.TemplateCellView;

public class TemplateCellFactory extends ChatCellFactory.ViewCreator {

    public TemplateCellFactory(ChatCellFactory chatMessageAdapter) {
    }

    @Override
    public View create(Context context) {
        return new TemplateCellView(context);
    }
}
