// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.sdk.util.ResultCallback;

/** Reports a two-button dialog's button to a ResultCallback: 1 the positive one, 0 the negative one. */
public class DialogButtonCallback extends MaterialDialog.ButtonCallback {
    private final ResultCallback callback;

    public DialogButtonCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        callback.onSuccess(1);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        callback.onSuccess(0);
    }
}
