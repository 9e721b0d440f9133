package com.dalveren.live.livestreaming.util;

import android.app.Activity;

import com.dalveren.live.livewrapper.LiveWrapperManager;

/**
 * Runs a live page's action that needs a signed-in viewer. The app's sign-in page, which would sign
 * a viewer in first, is not in this build, so a signed-out viewer's action does not run.
 */
public final class LoginGuard {

    private LoginGuard() {
    }

    public static void execute(Activity activity, Runnable action) {
        if (LiveWrapperManager.isLoggedIn()) {
            action.run();
        }
    }
}
