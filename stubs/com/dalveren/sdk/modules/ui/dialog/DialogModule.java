// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.dalveren.sdk.util.ResultCallback;

/** Shows the SDK's dialogs. */
public final class DialogModule {

    /** Shows the alert; the callback hears the button pressed: 1 the positive one, 0 the negative one. */
    public void showAlert(Activity activity, AlertDialogConfig config, ResultCallback<Object> callback) {
        new AlertDialog.Builder(activity)
                .setMessage(config.message)
                .setPositiveButton(config.positiveText, (dialog, which) -> callback.onSuccess(1))
                .setNegativeButton(config.negativeText, (dialog, which) -> callback.onSuccess(0))
                .show();
    }

    /**
     * Shows a dialog with the title (none when null), the message and two buttons, the negative
     * one first; the listener hears the button pressed.
     */
    public void showDoubleBtnDialogMd(Activity activity, String title, String message, String negativeText,
            String positiveText, DialogListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, (dialog, which) -> listener.onNegativeButtonClicked())
                .setPositiveButton(positiveText, (dialog, which) -> listener.onPositiveBtnClicked())
                .show();
    }
}
