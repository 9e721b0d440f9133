// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.dialog;

import android.content.DialogInterface;

import com.dalveren.sdk.util.ResultCallback;

/** Reports a dialog closed without a button to a ResultCallback, as the negative answer 0. */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final ResultCallback callback;

    public DialogCancelListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onSuccess(0);
    }
}
