/*
 * Ties the floating window to app visibility: going to the background dismisses a shown window and
 * clears the flag, and coming back retries showing it through requestOverlayPermission.
 */
package com.dalveren.luban.module.ui.business.window;

import com.dalveren.luban.common.foreground.IAppForegroundListeners;

public final class OverlayForegroundListener implements IAppForegroundListeners {
    public final OverlayPermissionManager permissionManager;

    public OverlayForegroundListener(OverlayPermissionManager permissionManager) {
        this.permissionManager = permissionManager;
    }

    @Override
    public void onForeground(String activity, long time) {
        OverlayPermissionManager overlayPermissionManager = this.permissionManager;
        if (!overlayPermissionManager.windowShown) {
            // A null activity and false mean no settings screen is opened here; without permission
            // the window just stays hidden.
            overlayPermissionManager.requestOverlayPermission(null, false);
        }
    }

    @Override
    public void onBackground(String activity, long time) {
        OverlayPermissionManager overlayPermissionManager = this.permissionManager;
        if (overlayPermissionManager.windowShown) {
            overlayPermissionManager.manager.dismiss();
            overlayPermissionManager.windowShown = false;
        }
    }
}
