/*
 * Dialog callback that clears its host's current dialog when a dialog is dismissed or cancelled,
 * so the host stops holding a finished dialog.
 */
package com.dalveren.app.ui.base;

import com.dalveren.materialdialogs.MaterialDialog;

public class DialogCallbackAdapter extends MaterialDialog.DialogCallback {

    public final DialogHost owner;

    public DialogCallbackAdapter(DialogHost owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(MaterialDialog dialog) {
        owner.setCurrentDialog(null);
    }

    @Override
    public void onCancelled(MaterialDialog dialog) {
        owner.setCurrentDialog(null);
    }
}
