package com.dalveren.shpssdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Package statistics that the native side asks for through ShpsNativeBridge.performAction. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /**
     * The installed packages that have all the given ApplicationInfo flags, at most limit of them,
     * each as SystemInfoUtils describes a package. A non-positive limit gives every match.
     */
    public static List<String> collectPackageStats(Context context, int flags, int limit) {
        List<String> out = new ArrayList<>();
        if (context == null) {
            return out;
        }
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (limit > 0 && out.size() >= limit) {
                break;
            }
            if (info.applicationInfo != null && (info.applicationInfo.flags & flags) == flags) {
                out.add(String.valueOf(SystemInfoUtils.buildAppInfo(pm, info)));
            }
        }
        return out;
    }
}
