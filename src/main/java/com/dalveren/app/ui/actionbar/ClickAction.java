package com.dalveren.app.ui.actionbar;

import android.app.Activity;
import android.view.View;

/** An action bar button that hands its click to a view click listener, with the screen's window as the view. */
public class ClickAction extends ActionBarView.Action {
    private final Activity activity;
    private final View.OnClickListener listener;

    public ClickAction(Activity activity, View.OnClickListener listener) {
        super("ACTION_CLICK", 0);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        listener.onClick(activity.getWindow().getDecorView());
    }
}
