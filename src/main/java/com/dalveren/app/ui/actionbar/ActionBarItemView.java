package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.util.UiEventBus;

/** An item of the action bar, given the UI event bus. */
public class ActionBarItemView extends FrameLayout {

    public UiEventBus uiEventBus;

    public ActionBarItemView(Context context) {
        super(context);
    }
}
