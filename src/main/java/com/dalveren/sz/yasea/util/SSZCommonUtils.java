package com.dalveren.sz.yasea.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.WindowManager;

/**
 * Small helpers of the push: sizes aligned to the 16-pixel blocks that YUV encoders take, the
 * phone's rotation in degrees and the version of the app that pushes.
 */
public final class SSZCommonUtils {

    private SSZCommonUtils() {
    }

    public static int getAlignedWidth(int width) {
        return (width + 15) / 16 * 16;
    }

    public static int getAlignedHeight(int height) {
        return (height + 15) / 16 * 16;
    }

    /** The display's rotation: 0, 90, 180 or 270. */
    public static int getMobileRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager == null ? 0 : windowManager.getDefaultDisplay().getRotation() * 90;
    }

    public static String getSDKVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
