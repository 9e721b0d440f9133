package com.dalveren.addon.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * The status bar add-on, as the user component hands it out (AppComponent.getStatusBar): a light
 * style shows light icons (for a dark bar), a dark style dark icons (for a light bar).
 */
public class StatusBarAddon implements StatusBarProvider {

    public static final int STYLE_LIGHT = 0;
    public static final int STYLE_DARK = 1;

    @Override
    public void setStatusBarStyle(int style, Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(style == STYLE_DARK
                ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
