package com.dalveren.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The app's loading indicator: a spinner in a dialog over the screen, until dismissed. */
public class LoadingProgress {

    private final Dialog dialog;

    public LoadingProgress(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
