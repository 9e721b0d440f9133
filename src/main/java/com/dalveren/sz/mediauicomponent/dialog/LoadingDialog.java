package com.dalveren.sz.mediauicomponent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A dialog with a spinner that a page shows while it works; it can't be cancelled by the user. */
public class LoadingDialog extends BaseLoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
