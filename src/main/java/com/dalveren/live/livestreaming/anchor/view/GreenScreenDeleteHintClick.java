package com.dalveren.live.livestreaming.anchor.view;

import android.view.View;

import com.dalveren.sz.mediasdk.greenscreen.view.SSZGreenScreenPanel;

/*
 * Own code of the app that the build outlined into com.facebook.internal (the library holds no such class): a click handler of the media SDK's green
 * screen panel (its delete hint); kind is the build's number of the handler.
 */
public final class GreenScreenDeleteHintClick implements View.OnClickListener {
    private final SSZGreenScreenPanel panel;

    public GreenScreenDeleteHintClick(SSZGreenScreenPanel panel, int kind) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onDeleteHintClick();
    }
}
