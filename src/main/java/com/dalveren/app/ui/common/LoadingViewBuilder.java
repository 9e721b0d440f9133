package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/** Builds the app's plain loading indicator: an indeterminate spinner. */
public final class LoadingViewBuilder {

    public View build(Context context) {
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        return spinner;
    }
}
