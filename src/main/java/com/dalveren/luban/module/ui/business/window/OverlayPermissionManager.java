/*
 * Gates the floating window behind the system overlay permission and remembers whether the window
 * is showing. The OverlayForegroundListener it creates reads and clears that flag as the app
 * enters and leaves the foreground.
 */
package com.dalveren.luban.module.ui.business.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dalveren.luban.common.utils.context.AppContext;

import org.jetbrains.annotations.NotNull;

public final class OverlayPermissionManager {
    public boolean requested;
    public boolean windowShown;
    @NotNull
    public final FloatWindowManager manager;
    @NotNull
    public final OverlayForegroundListener foregroundListener;

    public OverlayPermissionManager(@NotNull FloatWindowManager window) {
        this.manager = window;
        this.foregroundListener = new OverlayForegroundListener(this);
    }

    /**
     * Returns true only when the permission is granted and showSmallWindow reports success.
     * Without permission it returns false, first opening the overlay settings screen with request
     * code 2 if asked to and given an activity.
     */
    public final boolean requestOverlayPermission(Activity activity, boolean requestIfDenied) {

        String str;
        if (!Settings.canDrawOverlays(AppContext.context)) {
            if (requestIfDenied && activity != null) {
                Context context = AppContext.context;
                // A missing context or package name leaves an empty suffix, so the Uri is still
                // built.
                if (context == null || (str = context.getPackageName()) == null) {
                    str = "";
                }
                activity.startActivityForResult(
                        new Intent(
                                "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:".concat(str))
                        ), 2);
            }
            return false;
        }
        FloatWindowManager window = this.manager;
        // Holds the outcome of showSmallWindow, which the foreground listener reads to decide
        // whether to retry or dismiss.
        this.windowShown = window.showSmallWindow();
        return this.windowShown;
    }
}
