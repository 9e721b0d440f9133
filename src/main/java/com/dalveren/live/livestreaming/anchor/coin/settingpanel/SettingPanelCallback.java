package com.dalveren.live.livestreaming.anchor.coin.settingpanel;

import android.app.Activity;

/**
 * What a screen does when a panel or button of it is done, by kind: 2, the live screen's back
 * button, which leaves the screen as the back key does.
 */
public class SettingPanelCallback implements Runnable {

    public final Object host;
    public final int kind;

    public SettingPanelCallback(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2 && host instanceof Activity) {
            ((Activity) host).onBackPressed();
        }
    }
}
