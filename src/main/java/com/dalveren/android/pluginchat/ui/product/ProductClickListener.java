package com.dalveren.android.pluginchat.ui.product;

import android.view.View;

import com.dalveren.sz.mediasdk.greenscreen.view.SSZGreenScreenPanel;

/*
 * Own code of the app that the build put under this name: a click handler of the media SDK's green
 * screen panel (its close button); kind is the build's number of the handler.
 */
public final class ProductClickListener implements View.OnClickListener {
    private final SSZGreenScreenPanel panel;

    public ProductClickListener(SSZGreenScreenPanel panel, int kind) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onCloseClick();
    }
}
