/*
 * Both buttons of this dialog do the same thing: they ask the host to close its dialog, passing
 * null rather than the dialog handed to the callback.
 */
package com.dalveren.app.fragments.account;

import com.dalveren.materialdialogs.MaterialDialog;

public final class ReturnDialogCallback extends MaterialDialog.DialogCallback {
    public final AccountDialogFragment host;

    public ReturnDialogCallback(AccountDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        this.host.closeDialog((MaterialDialog)null);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        this.host.closeDialog((MaterialDialog)null);
    }
}
