package com.dalveren.sz.mediauicomponent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A dialog with a progress bar, 0 to 100, that a page shows while a file is made ready. */
public class ProgressLoadingDialog {
    private final Dialog dialog;
    private final ProgressBar bar;

    public ProgressLoadingDialog(Context context) {
        dialog = new Dialog(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        dialog.setContentView(bar);
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
    }
}
