package com.dalveren.app.ui.auth2.signup.existeduser.accountrecovery;

import android.view.View;

import com.dalveren.sz.mediasdk.greenscreen.view.SSZGreenScreenPanel;

/*
 * Own code of the app that the build put under this name: a click handler of the media SDK's green
 * screen panel (its confirm button); kind is the build's number of the handler.
 */
public final class RecoveryClickListener implements View.OnClickListener {
    private final SSZGreenScreenPanel panel;

    public RecoveryClickListener(SSZGreenScreenPanel panel, int kind) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onConfirmClick();
    }
}
