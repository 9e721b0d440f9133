package com.dalveren.sz.yasea.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowManager;

/**
 * Small helpers of the push: sizes aligned to the 16-pixel blocks that YUV encoders take, the
 * phone's rotation in degrees and the version of the app that pushes.
 */
public final class SSZCommonUtils {

    /** The first Android version whose hardware encoder gets the aligned sizes (0: every version). */
    public static int sHWEncodeAlignMinVersion = 0;

    private SSZCommonUtils() {
    }

    public static int getAlignedWidth(int width) {
        return Build.VERSION.SDK_INT >= sHWEncodeAlignMinVersion ? (width + 15) / 16 * 16 : width;
    }

    public static int getAlignedHeight(int height) {
        return Build.VERSION.SDK_INT >= sHWEncodeAlignMinVersion ? (height + 15) / 16 * 16 : height;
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
