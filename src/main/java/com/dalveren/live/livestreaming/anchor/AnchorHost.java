package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.base.BaseActivity;
import com.google.gson.JsonObject;

/**
 * The host's live screen: whether it is paused or active, the app going to the background and back
 * while it is shown, and the back key, which its live feature may take.
 */
public abstract class AnchorHost extends BaseActivity {

    /** True from onPause to the next onResume. */
    public boolean paused;
    /** True while the screen is started (shown), from onStart to onStop. */
    public boolean anchorActive;
    private boolean inBackground;

    public abstract void onAppBackground();

    public abstract void onAppForeground();

    public abstract boolean isWindowFloating();

    /** The back key; true when the live feature took it. */
    public abstract boolean onBackKeyPressed();

    /** The result that a page opened from this screen hands back. */
    public abstract void onNavigationResult(int resultCode, String feature, JsonObject data);

    @Override
    protected void onStart() {
        super.onStart();
        anchorActive = true;
        if (inBackground) {
            inBackground = false;
            onAppForeground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        anchorActive = false;
        if (!isChangingConfigurations() && !isFinishing()) {
            inBackground = true;
            onAppBackground();
        }
    }

    @Override
    public void onBackPressed() {
        if (!onBackKeyPressed()) {
            super.onBackPressed();
        }
    }
}
