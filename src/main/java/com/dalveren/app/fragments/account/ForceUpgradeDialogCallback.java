/*
 * Handles both buttons of the force-upgrade dialog. Each button dismisses the dialog, disables the
 * shared NetworkConnector and opens an app store chosen by device brand. Only the positive button
 * also records a tracking click.
 */
package com.dalveren.app.fragments.account;

import android.os.Build;

import com.google.gson.JsonObject;
import com.dalveren.app.network.NetworkConnector;
import com.dalveren.materialdialogs.MaterialDialog;

import kotlin.text.StringsKt;

public final class ForceUpgradeDialogCallback extends MaterialDialog.DialogCallback {
    public final AccountDialogFragment host;


    public ForceUpgradeDialogCallback(AccountDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The click is tracked before the dialog is dismissed, with an empty third argument and an
        // empty JSON object.
        this.host.biTrackerV3.trackClick("ok_button", "force_upgrade_popup", "", new JsonObject());
        dialog.dismiss();
        NetworkConnector.getInstance().setEnabled(false);
        // The brand is compared ignoring case, so "SUNMI" or "Sunmi" also select the Sunmi store.
        if (StringsKt.equals("sunmi", Build.BRAND, true)) {
            this.host.navigator.openSunmiAppStore();
        } else {
            this.host.navigator.openAppStore();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
        // Same steps as the positive button, but without the tracking click.
        NetworkConnector.getInstance().setEnabled(false);
        if (StringsKt.equals("sunmi", Build.BRAND, true)) {
            this.host.navigator.openSunmiAppStore();
        } else {
            this.host.navigator.openAppStore();
        }
    }
}
