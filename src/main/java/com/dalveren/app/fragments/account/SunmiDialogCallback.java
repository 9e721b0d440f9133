/*
 * The positive button opens the Sunmi store when the brand equals "sunmi" in any case, and the
 * regular app store otherwise. The negative button does nothing, and neither button dismisses the
 * dialog here.
 */
package com.dalveren.app.fragments.account;

import android.os.Build;

import com.dalveren.materialdialogs.MaterialDialog;

import kotlin.text.StringsKt;

public final class SunmiDialogCallback extends MaterialDialog.DialogCallback {
    public final AccountDialogFragment host;


    public SunmiDialogCallback(AccountDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        if (StringsKt.equals("sunmi", Build.BRAND, true)) {
            this.host.navigator.openSunmiAppStore();
        } else {
            this.host.navigator.openAppStore();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
    }
}
