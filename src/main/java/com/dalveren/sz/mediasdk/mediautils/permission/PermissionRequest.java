package com.dalveren.sz.mediasdk.mediautils.permission;

import android.content.pm.PackageManager;

/** The media SDK's permission request (code 16056): the screen hands its result here. */
public final class PermissionRequest {

    /** Whether the last result that came here granted every permission asked for. */
    public static boolean lastGranted;

    private PermissionRequest() {
    }

    public static void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        lastGranted = granted;
    }
}
