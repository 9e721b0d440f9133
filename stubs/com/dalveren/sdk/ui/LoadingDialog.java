// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The SDK's loading dialog: a spinner over the screen. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
