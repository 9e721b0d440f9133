package com.dalveren.app.ui.view;

import android.content.Context;

import com.ixtefen.android.uikit.tab.cell.BaseTabContentView;

/** The page of a tab that has no content of its own: empty. */
public class EmptyTabView extends BaseTabContentView {

    public EmptyTabView(Context context) {
        super(context);
    }
}
