package com.dalveren.live.livestreaming.anchor.view;

import android.view.View;

import com.dalveren.sz.mediasdk.greenscreen.view.SSZGreenScreenPanel;

/*
 * Own code of the app that the build outlined into com.facebook (the library holds no such class): a click handler of the media SDK's green
 * screen panel (its clear-effect button); kind is the build's number of the handler.
 */
public final class GreenScreenClearEffectClick implements View.OnClickListener {
    private final SSZGreenScreenPanel panel;

    public GreenScreenClearEffectClick(SSZGreenScreenPanel panel, int kind) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onClearEffectClick();
    }
}
