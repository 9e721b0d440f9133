package com.dalveren.app.ui.auth2.signup;

import android.view.View;

import com.dalveren.sz.mediasdk.greenscreen.view.SSZGreenScreenPanel;

/*
 * Own code of the app that the build put under this name: a click handler of the media SDK's green
 * screen panel (its clear-preview switch); kind is the build's number of the handler.
 */
public final class SignupClickListener implements View.OnClickListener {
    private final SSZGreenScreenPanel panel;

    public SignupClickListener(SSZGreenScreenPanel panel, int kind) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onClearPreviewClick();
    }
}
