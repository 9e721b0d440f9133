/*
 * The positive button asks the host to close its dialog, passing null. The negative button logs
 * out the host, sets the global pending-logout flag and then navigates to the "3841" route.
 */
package com.dalveren.app.fragments.account;

import com.dalveren.app.manager.AppStateManager;
import com.dalveren.materialdialogs.MaterialDialog;

public final class LogoutDialogCallback extends MaterialDialog.DialogCallback {
    public final AccountDialogFragment host;

    public LogoutDialogCallback(AccountDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        this.host.closeDialog((MaterialDialog)null);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        this.host.logout();
        // The flag is set after logout() returns and before navigation starts.
        AppStateManager.pendingLogout = true;
        this.host.navigator.goTo("3841");
    }
}
